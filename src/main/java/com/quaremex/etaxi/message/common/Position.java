package com.quaremex.etaxi.message.common;

import java.io.Serializable;

/**
 * A driver's position carried by the driver messages. The code here only passes it along, so it
 * has no members; it is Serializable because AlarmResponseMessage, which holds one, is.
 */
public class Position implements Serializable
{
}
