/*
 * Holds one crash-dump record: a numeric id, the dump file path, the crash id and the creation
 * time text. It converts to and from a JSON object for the manager's cache file. equals compares
 * all four fields, so List.remove can match records.
 */
package com.iflytek.crashcollect.dump;

import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.text.StringUtils2;

import org.json.JSONObject;

public class DumpEntity {
    /**
     * Defaults to 0; DumpDataManagerImpl.save never sets it.
     */
    private int    id;
    private String filepath;
    private String crashid;
    /**
     * DumpDataManagerImpl.parseTimeToMillis expects text in the form yyyy-MM-dd HH:mm:ss.SSS; any
     * other form parses as 0.
     */
    private String createtime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getCrashid() {
        return crashid;
    }

    public void setCrashid(String crashid) {
        this.crashid = crashid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * putOpt skips null values, so a null field is left out of the object rather than stored as
     * JSON null.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.putOpt("id", id);
            jsonObject.putOpt("filepath", filepath);
            jsonObject.putOpt("crashid", crashid);
            jsonObject.putOpt("createtime", createtime);
        } catch (Exception e) {
            Logger2.e("DumpEntity", "toJSONObject error", e);
        }
        return jsonObject;
    }

    /**
     * Returns an empty string if building or printing the object fails.
     */
    public String toJson() {
        String json = "";
        try {
            json = toJSONObject().toString();
        } catch (Exception e) {
            Logger2.e("DumpEntity", "toJson error", e);
        }
        return json;
    }

    /**
     * Missing keys fall back to org.json defaults, 0 for id and an empty string for the text
     * fields. A field that was null before saving therefore comes back empty, not null. A null
     * input returns null.
     */
    public static DumpEntity fronJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        DumpEntity entity = null;
        try {
            int id = jsonObject.optInt("id");
            String filepath = jsonObject.optString("filepath");
            String crashid = jsonObject.optString("crashid");
            String createtime = jsonObject.optString("createtime");
            entity = new DumpEntity();
            entity.setId(id);
            entity.setFilepath(filepath);
            entity.setCrashid(crashid);
            entity.setCreatetime(createtime);
        } catch (Exception e) {
            Logger2.e("DumpEntity", "fromJson error", e);
        }

        return entity;
    }

    /**
     * Parses a JSON object string and delegates to fronJson; empty input or invalid JSON gives
     * null.
     */
    public static DumpEntity fromJson(String json) {
        if (StringUtils2.isEmpty(json)) {
            return null;
        }
        DumpEntity entity = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            entity = fronJson(jsonObject);
        } catch (Exception e) {
            Logger2.e("DumpEntity", "fromJson error", e);
        }

        return entity;
    }


    /**
     * Fields are compared one by one, with a null field equal only to another null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        DumpEntity that = (DumpEntity) o;

        if (id != that.id) { return false; }
        if (createtime != null
            ? !createtime.equals(that.createtime)
            : that.createtime != null) { return false; }
        if (filepath != null
            ? !filepath.equals(that.filepath)
            : that.filepath != null) { return false; }
        return crashid != null
            ? crashid.equals(that.crashid)
            : that.crashid == null;

    }

    @Override
    public String toString() {
        return "DumpEntity{"
               + "id="
               + id
               + ", filepath='"
               + filepath
               + '\''
               + ", crashid='"
               + crashid
               + '\''
               + ", createtime='"
               + createtime
               + '\''
               + '}';
    }
}
