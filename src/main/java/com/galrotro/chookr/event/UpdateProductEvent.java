/*
 * Field-less marker event; its type alone carries the signal to receivers.
 */
package com.galrotro.chookr.event;

public class UpdateProductEvent {
}
