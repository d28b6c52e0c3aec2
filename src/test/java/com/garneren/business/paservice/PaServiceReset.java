package com.garneren.business.paservice;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * The Ping An services and the plugin board keep their state in static singletons, as one app
 * process does. Robolectric gives each test a new app and data folder but keeps the classes, so
 * after a test this puts them back as a new process would find them.
 */
final class PaServiceReset {

    private PaServiceReset() {
    }

    static void reset() throws Exception {
        Object services = com.garneren.business.paservice.manager.PaServiceManager.getInstance();
        set(services, "initial", false);
        set(null, com.valvabex.pluginboard.portals.Portals.class, "lastStartTime", 0L);
        set(null, com.valvabex.hybridframe2.install.PluginManager.class, "instance",
                fresh(com.valvabex.hybridframe2.install.PluginManager.class));
        set(null, com.valvabex.hybridframe2.file.FileManager.class, "baseDir", null);
        set(null, com.valvabex.pluginboard.vehicle.VehicleManager.class, "instance",
                fresh(com.valvabex.pluginboard.vehicle.VehicleManager.class));
        com.valvabex.common.utils.ToastUtil.enabled = true;
        Field asked = com.valvabex.common.utils.PermissionUtils2.class.getDeclaredField("requestedPermissions");
        asked.setAccessible(true);
        ((java.util.List<?>) asked.get(null)).clear();
        Field dialogs = com.valvabex.hybridframe.bridge.PluginViewController.class.getDeclaredField("instances");
        dialogs.setAccessible(true);
        ((Map<?, ?>) dialogs.get(null)).clear();
    }

    private static Object fresh(Class<?> type) throws Exception {
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static void set(Object target, String name, Object value) throws Exception {
        set(target, target.getClass(), name, value);
    }

    private static void set(Object target, Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
