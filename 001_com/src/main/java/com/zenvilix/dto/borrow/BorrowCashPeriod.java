package com.zenvilix.dto.borrow;

import java.io.Serializable;

/**
 * A period a bill can be borrowed again for (BorrowBill.reborrowCashPeriod).
 */
public class BorrowCashPeriod implements Serializable {
}
