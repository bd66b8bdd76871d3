/*
 * Keys for the configurator map, and through name() the keys for preference names.
 */
package com.elbevo.manage.app;

public enum ConfigType {
    API_HOST,
    APPLICATION_CONTEXT,
    CONFIG_READY,
    COMMON_SHAREPREFERENCE_NAME,
    ICON,
    INTERCEPTOR, LOADER_DELAYED, SIGN_TAG, ACCESS_TOKEN, CLIENTID, LISTENER_ORDER_STATUS, ACTIVITY_IS_ALIVE, PAY_FORM
}
