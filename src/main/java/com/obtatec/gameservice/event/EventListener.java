/*
 * Callback that EventCenter calls with the dispatched event id and its arguments.
 */
package com.obtatec.gameservice.event;

/**
 * 事件监听器，阻止GC的情况下，需要在不再使用时unregister，否则会有内存管理异常
 */

public interface EventListener {

	void onEvent(int id, Object ...args);
}
