package com.garneren.lib.workspace.handler.event;

/**
 * Posted when a service that is not open yet is clicked.
 */
public class NotValidEvent {
}
