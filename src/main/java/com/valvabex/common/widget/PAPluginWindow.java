/*
 * Shows a full-screen popup listing SDK versions, device facts, the ConfigManager URL base and
 * environment, and the installed Cordova and RN plugins. The constructor inflates the layout,
 * wires the close text to dismiss, builds the row list once through initListData and hands it to
 * DetailAdapter. Cordova rows come from file names in a Manifest directory. RN rows come from JSON
 * in shared preferences and are kept only when the plugin's directory under the Apps root holds
 * entries. The static directory helpers resolve and create that root and cache it in
 * PluginContextProvider.
 */
package com.valvabex.common.widget;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvabex.common.utils.DeviceIdUtil;
import com.valvabex.common.utils.FileUtil;
import com.valvabex.hybridframe.util.LogUtil;
import com.valvabex.hybridframe.util.PreferenceUtil;
import com.valvabex.hybridframe_support.ConfigManager;
import com.valvabex.pluginboard.portals.PluginContextProvider;
import com.valvabex.pluginboard.portals.Portals;
import com.valvabex.spileboard.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件详细信息弹窗
 */
public class PAPluginWindow extends PopupWindow {

    private View mView;
    private ListView lvPluginDetail;

    /**
     * Rows in display order; a row with an empty value is a section header. initListData rebuilds
     * it from scratch, and the adapter reads it directly.
     */
    private List<PluginDetail> pluginDetailList;
    private Application context;

    /**
     * Needs only the Application context. Width and height are MATCH_PARENT with a transparent
     * background, so the inflated layout draws the visible panel.
     */
    public PAPluginWindow(Application context){
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //获取自定义布局文件的视图
        mView = inflater.inflate(R.layout.paf_plugin_detail_dialog, null);
        //初始化控件
        lvPluginDetail = (ListView) mView.findViewById(R.id.lv_plugin_detail);
        TextView close = (TextView) mView.findViewById(R.id.tv_close);
        TextView tvTitle = (TextView) mView.findViewById(R.id.tv_title);
        String title = "插件详细信息";
        tvTitle.setText(title);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               PAPluginWindow.this.dismiss();
            }
        });
        //设置弹出窗体的View
        this.setContentView(mView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PafPluginWindowStyle);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        //初始化listData
        initListData();
        //设置Adapter
        lvPluginDetail.setAdapter(new DetailAdapter(context));
    }

    /**
     * Appends the fixed sections first, then a Cordova section and an RN section, each only when
     * it has entries. The device id and directory lookups run here, on the calling thread.
     */
    public void initListData(){
        pluginDetailList = new ArrayList<>();
        pluginDetailList.add(new PluginDetail("SDK信息", ""));
        pluginDetailList.add(new PluginDetail("框架版本号", Portals.getFrameVersion()));
        pluginDetailList.add(new PluginDetail("运行版本号", Portals.getSdkVersion(context)));

        pluginDetailList.add(new PluginDetail("设备信息", ""));
        pluginDetailList.add(new PluginDetail("MODEL", android.os.Build.MODEL));
        pluginDetailList.add(new PluginDetail("CPU型号", android.os.Build.CPU_ABI));
        pluginDetailList.add(new PluginDetail("SDK版本号", String.valueOf(android.os.Build.VERSION.SDK_INT)));
        pluginDetailList.add(new PluginDetail("设备号", DeviceIdUtil.getDeviceId(context)));

        pluginDetailList.add(new PluginDetail("下包地址", ConfigManager.getInstance().getUrlBase()));
        pluginDetailList.add(new PluginDetail("运行环境", ConfigManager.getInstance().getAppEnv().toString()));

        List<CordovaPlugin> cordovaPlugins = getCordovaList();
        if(cordovaPlugins!= null && cordovaPlugins.size() > 0) {
            pluginDetailList.add(new PluginDetail("Cordova插件", ""));

            for (int i = 0; i < cordovaPlugins.size(); i++) {
                CordovaPlugin plugin = cordovaPlugins.get(i);
                pluginDetailList.add(new PluginDetail(plugin.name, plugin.version));
            }
        }

        Map<String, RnPlugin> rnPlugins = getRNList(context);
        if(rnPlugins!= null &&  rnPlugins.size() > 0) {
            pluginDetailList.add(new PluginDetail("RN插件", ""));
            // HashMap key order is unspecified, so RN rows can appear in any order.
            for (String key: rnPlugins.keySet()) {
                RnPlugin plugin = rnPlugins.get(key);
                pluginDetailList.add(new PluginDetail(key, ("runVersion="+ plugin.runVersion)));
            }
        }
    }

    /**
     * Lists the file names in CORDOVA_ROOT_DIR/Manifest, creating the directory if absent, and
     * parses each name into a name and a version. A directory that cannot be listed gives an empty
     * list.
     */
    private List<CordovaPlugin> getCordovaList(){
        File dir = new File((File)PluginContextProvider.getInstance().get(PluginContextProvider.CORDOVA_ROOT_DIR), "Manifest");
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
            LogUtil.e("PaPluginDetailDialog", "create manifest directory failed: " + dir.getAbsolutePath());
        }
        List<CordovaPlugin> datas = new ArrayList<>();
        String[] list = dir.list();
        if (list != null) {
            for (String name : list) {
                try {
                    // The first eight characters are the name, and the rest up to the last dot is
                    // the version: "ABCDEFGH1.2.3.json" gives "ABCDEFGH" and "1.2.3". Names
                    // shorter than eight characters, or whose last dot is missing or lies before
                    // index 8, throw IndexOutOfBoundsException and are skipped.
                    String n = name.substring(0, 8);
                    String v= name.substring(8, name.lastIndexOf("."));
                    datas.add(new CordovaPlugin(n, v));
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }
        }
        return datas;
    }

    /**
     * Parses the plugin-info JSON stored under PreferenceUtil.getPluginInfoKey(true). Each
     * top-level key is a plugin name mapped to an object with runVersion and frameVersion. A
     * plugin is kept only if its directory lists at least one entry. A JSONException, including
     * one for a key whose value is not an object, ends the loop but keeps the plugins gathered so
     * far.
     */
    public Map<String, PAPluginWindow.RnPlugin> getRNList(Context context) {
        Map<String, PAPluginWindow.RnPlugin> plugins = new HashMap<>();
        SharedPreferences preferences = context.getSharedPreferences("spile_board_preferences", Context.MODE_PRIVATE);
        String info = preferences.getString(PreferenceUtil.getPluginInfoKey(true), "");
        if (!PreferenceUtil.isEmpty(info)) {
            try {
                JSONObject infoJson = new JSONObject(info);
                Iterator<String> iterator = infoJson.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    JSONObject pluginJson = infoJson.getJSONObject(key);
                    String runVersion = pluginJson.optString("runVersion");
                    String frameVersion = pluginJson.optString("frameVersion");
                    PAPluginWindow.RnPlugin plugin = new PAPluginWindow.RnPlugin(key, frameVersion, runVersion);
                    // getPluginDir creates the directory when it is missing, so the empty-listing
                    // check below is what rejects a freshly created, empty directory.
                    File root = PAPluginWindow.getPluginDir(plugin);
                    if (!root.exists()) {
                        continue;
                    }
                    String[] items = root.list();
                    if (items == null || items.length <= 0) {
                        continue;
                    }
                    plugins.put(key, plugin);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return plugins;
    }

    /**
     * Resolves Apps/name_runVersion, except for the name RNC9999999 in any case, which uses
     * Apps/name alone. For example, name RNA01 with runVersion 3 gives Apps/RNA01_3. A missing
     * directory is created, and a failed create is only logged.
     */
    public static File getPluginDir(PAPluginWindow.RnPlugin plugin) {
        File root;
        if (plugin.name.equalsIgnoreCase("RNC9999999")) {
            root = new File(getAppsDir(), plugin.name);
        } else {
            root = new File(getAppsDir(), plugin.name + "_" + plugin.runVersion);
        }
        if (!root.exists() && !root.mkdirs()) {
            LogUtil.e("PaPluginDetailDialog", "create directory failed: " + root.getAbsolutePath());
        }
        return root;
    }

    /**
     * Returns the cached REACT_ROOT_DIR when it is an existing directory. Otherwise it builds
     * HF-Support/appModel/RN0382 under the app storage dir, ensures a .nomedia marker in
     * HF-Support, and caches the result even if creating it failed.
     */
    private static File getRootDir() {
        File dir = (File) PluginContextProvider.getInstance().get(PluginContextProvider.REACT_ROOT_DIR);
        if (dir != null && dir.exists() && dir.isDirectory()) {
            return dir;
        }
        ConfigManager configManager = ConfigManager.getInstance();
        File base = getAppStorageDir(PluginContextProvider.getInstance().getApplication(), "HF-Support");
        File noMediaFile = new File(base, ".nomedia");
        // A .nomedia file makes the Android media scanner skip this tree; a failure to create it
        // is only printed.
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        base = new File(base, configManager.getAppModel());
        dir = new File(base, "RN0382");
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
            Log.e("PaPluginDetailDialog", "create react root directory failed: " + dir.getAbsolutePath());
        }

        PluginContextProvider.getInstance().put(PluginContextProvider.REACT_ROOT_DIR, dir);
        return dir;
    }

    /**
     * Prefers the app's external files dir when storage is mounted, the dir exists, more than 100
     * MB is free and a write-read test passes. Otherwise it falls back to the internal files dir.
     * It then creates the named child there.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private static File getAppStorageDir(Context context, String name) {
        File external = null;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            try {
                //先获取外部专用存储路径
                external = context.getExternalFilesDir(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (external != null && external.exists() && checkMemorySize(external)
                && checkWritable(external)) {
            //判断外部专用存储空间
        } else {
            //使用内部专用存储空间
            external = context.getFilesDir();
        }
        external = new File(external, name);
        if (!external.mkdirs() && !external.isDirectory()) {
            LogUtil.e("PaPluginDetailDialog", "create directory failed: " + external.getAbsolutePath());
        }
        return external;
    }

    /**
     * Free bytes are available blocks times block size. For example, 30,000 blocks of 4096 bytes
     * give 122,880,000 bytes, which is above the 104,857,600-byte (100 MB) limit, so the result is
     * true.
     */
    private static boolean checkMemorySize(File dir) {
        StatFs fileStat = new StatFs(dir.getPath());
        long blockSize = fileStat.getBlockSize();
        long availableSize = fileStat.getAvailableBlocks() * blockSize;
        Log.d("Zygote", "getAvailableExternalMemorySize " + availableSize);
        return availableSize > 100 * 1024 * 1024;
    }

    /**
     * Writes a short UTF-8 file into dir and reads it back; any IOException counts as not
     * writable.
     */
    private static boolean checkWritable(File dir) {
        File file = new File(dir, "testFile");
        try {
            org.apache.commons.io.FileUtils.writeStringToFile(file, "This is a test file!", FileUtil.utf_8);
            org.apache.commons.io.FileUtils.readFileToString(file, FileUtil.utf_8);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }
    /**
     * Apps under the React root; resolving the root may create it and cache it as a side effect.
     */
    public static File getAppsDir() {
        File dir = new File(getRootDir(), "Apps");
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.e("PaPluginDetailDialog", "create directory failed: " + dir.getAbsolutePath());
        }
        return dir;
    }

    /**
     * A label and a value; an empty value makes the adapter draw the label alone as a section
     * header.
     */
    class PluginDetail{
        //例如插件名/版本号
        private String name;
        private String value;


        public PluginDetail(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    class CordovaPlugin{
        private String name;
        private String version;

        public CordovaPlugin(String name, String version) {
            this.name = name;
            this.version = version;
        }
    }

    class RnPlugin {
        public final String name;
        public final String frameVersion;
        public final String runVersion;

        RnPlugin(String name, String frameVersion, String runVersion) {
            this.name = name;
            this.frameVersion = frameVersion;
            this.runVersion = runVersion;
        }

    }

    /**
     * Serves pluginDetailList by index, one TextView per row, with the position doubling as the
     * item id.
     */
    class DetailAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public DetailAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return pluginDetailList == null ? 0 : pluginDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            return pluginDetailList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DetailViewHolder holder;
            // Inflates a row only when no recycled view is given. Recycled views carry their
            // holder in the tag, so findViewById runs once per row view.
            if (convertView == null) {
                holder = new DetailViewHolder();
                convertView = inflater.inflate(R.layout.paf_plugin_detail_item, null);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (DetailViewHolder) convertView.getTag();
            }

            //---设置资料---
            if(pluginDetailList != null){
                PluginDetail detail = pluginDetailList.get(position);
                String name = detail.name;
                String value = detail.value;

                // An empty value draws the label alone in the header color; otherwise the row
                // shows an indented "  name : value" in the row color.
                if (TextUtils.isEmpty(value)) {
                    holder.contentView.setText(name);
                    holder.contentView.setTextColor(Color.parseColor("#de000000"));
                } else {
                    holder.contentView.setTextColor(Color.parseColor("#ff33b5e5"));
                    holder.contentView.setText(String.format("  %s : %s", name, value));
                }

            }

            return convertView;
        }


        /**
         * 缓存布局组件，以便重用
         */
        class DetailViewHolder {
            private TextView contentView;
        }
    }
}
