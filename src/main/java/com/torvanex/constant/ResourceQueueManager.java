package com.torvanex.constant;

public class ResourceQueueManager {
}
