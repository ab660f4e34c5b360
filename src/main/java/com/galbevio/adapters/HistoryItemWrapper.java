/*
 * Adds nothing to DriveHistoryItem and only subclasses it under another name.
 */
package com.galbevio.adapters;

import com.quaremex.taxi.customers.message.client.DriveHistoryItem;

public class HistoryItemWrapper extends DriveHistoryItem {
}
