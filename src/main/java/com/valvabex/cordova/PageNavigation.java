package com.valvabex.cordova;

import org.json.JSONObject;

/**
 * The page requests a plugin page sends through the bridge: open a page in a (new or kept) web
 * view, switch to a kept one, or close one. Each is read from the JSON object the page passes;
 * width and height are in dp, and -1 (the default) means the size of the content pane.
 */
public final class PageNavigation {

    private PageNavigation() {
    }

    abstract static class Request {
        public String url;
        public String viewId;
        public boolean show = true;
        public int direction;
        public boolean push = true;
        public int width = -1;
        public int height = -1;
        public boolean enabled = true;
        public boolean paused;
        public boolean interactive;
        public boolean hasToolbar;
        public boolean visible = true;
        public String script;
        public boolean skipUrlCallback;

        void read(JSONObject json) {
            url = json.optString("url", null);
            viewId = json.optString("viewId", null);
            show = json.optBoolean("show", show);
            direction = json.optInt("direction", direction);
            push = json.optBoolean("push", push);
            width = json.optInt("width", width);
            height = json.optInt("height", height);
            enabled = json.optBoolean("enabled", enabled);
            paused = json.optBoolean("paused", paused);
            interactive = json.optBoolean("interactive", interactive);
            hasToolbar = json.optBoolean("hasToolbar", hasToolbar);
            visible = json.optBoolean("visible", visible);
            script = json.optString("script", null);
            skipUrlCallback = json.optBoolean("skipUrlCallback", skipUrlCallback);
        }
    }

    public static class PageOpenRequest extends Request {
        public static PageOpenRequest fromJson(JSONObject json) {
            PageOpenRequest request = new PageOpenRequest();
            request.read(json);
            return request;
        }
    }

    public static class PageSwitchRequest extends Request {
        public static PageSwitchRequest fromJson(JSONObject json) {
            PageSwitchRequest request = new PageSwitchRequest();
            request.read(json);
            return request;
        }
    }

    public static class PageCloseRequest extends Request {
        public static PageCloseRequest fromJson(JSONObject json) {
            PageCloseRequest request = new PageCloseRequest();
            request.read(json);
            return request;
        }
    }
}
