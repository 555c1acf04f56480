/*
 * Static application configuration that load() reads from the assets JSON. load() copies the
 * values into static fields and into DDConstants.API_HOST, and getModule then looks up modules by
 * id.
 */
package com.alsavo.commons.config;

import com.alsavo.commons.constants.DDConstants;
import com.alsavo.utils.DDFileUtils;
import com.alsavo.utils.DDJsonUtils;

import java.util.List;

/**
 * 应用配置，来自 assets/app_config.json
 */
public class DDConfig {

    public static Menu menu;

    public static List<DDModule> modules;

    /** 启动时显示的模块 */
    public static String mainModule;

    /** Bugtags 服务器地址 */
    public static String bugtagsHost;

    public static class Menu {
        public DDColor mainColor;
    }

    /**
     * Shape of the parsed JSON; it is used only inside load().
     */
    private static class AppConfig {
        String api_host;
        String bugtags_host;
        String main_module;
        Menu menu;
        List<DDModule> modules;
    }

    public static void load() {
        // Parses the assets file before any field is assigned; code that reads API_HOST, menu or
        // modules depends on load() having run first.
        AppConfig config = DDJsonUtils.parseBean(DDFileUtils.readAssetsFile("app_config.json"), AppConfig.class);
        DDConstants.API_HOST = config.api_host;
        mainModule = config.main_module;
        bugtagsHost = config.bugtags_host;
        menu = config.menu;
        modules = config.modules;
    }

    /**
     * Linear search that returns the first module with an equal id, or null when none matches;
     * modules stays null until load() has run.
     */
    public static DDModule getModule(String id) {
        for (DDModule module : modules) {
            if (module.id.equals(id)) {
                return module;
            }
        }
        return null;
    }
}
