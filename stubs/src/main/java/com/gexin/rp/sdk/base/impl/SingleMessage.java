/* Stand-in for the Getui push SDK (not on Maven Central): a message to one client. */
package com.gexin.rp.sdk.base.impl;

public class SingleMessage extends Message {
}
