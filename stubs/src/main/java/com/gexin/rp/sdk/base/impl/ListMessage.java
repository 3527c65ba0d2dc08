/* Stand-in for the Getui push SDK (not on Maven Central): a message to a list of clients. */
package com.gexin.rp.sdk.base.impl;

public class ListMessage extends Message {
}
