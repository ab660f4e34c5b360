/*
 * Marks items that carry a creation date and can be compared with any other such item.
 */
package com.quaremex.etaxi.message.client;

import java.util.Date;

public interface CreateDateItem extends Comparable<CreateDateItem> {

    Date getCreateDate();

}
