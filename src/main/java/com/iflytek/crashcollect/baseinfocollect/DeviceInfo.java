/*
 * Record of device properties captured once, with JSON conversion: identifiers, API level, total
 * memory, model name, rooted flag, OS version, and total internal and sdcard space. It has no
 * setters, so the constructor is the only way to set the fields. fromJson reads each key and then
 * calls that constructor, so both paths depend on the same argument order. toJSONObject and
 * fromJson use the same key names, and BasicInfo nests both.
 */
package com.iflytek.crashcollect.baseinfocollect;

import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.text.StringUtils2;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 设备信息实体
 *
 */
    public class DeviceInfo implements Serializable{
        private String deviceImei;

        private String deviceMac;

        private int deviceApiLevel;

        private long deviceMemoryTotal;

        private String deviceName;

        private boolean deviceRooted;

        private String deviceSystemVersion;

        private long inneralSpaceTotal;

        private long sdcardSpaceTotal;



		/**
		 * Parameters are positional and several share a type, such as the two leading strings and
		 * the three longs, so swapped arguments still compile but store values in the wrong
		 * fields.
		 */
		public DeviceInfo(String deviceImei, String deviceMac,
						  int deviceApiLevel, long deviceMemoryTotal,
						  String deviceName, boolean deviceRooted,
						  String deviceSystemVersion, long inneralSpaceTotal,
						  long sdcardSpaceTotal) {
            this.deviceImei = deviceImei;
            this.deviceMac = deviceMac;
			this.deviceApiLevel = deviceApiLevel;
			this.deviceMemoryTotal = deviceMemoryTotal;
			this.deviceName = deviceName;
			this.deviceRooted = deviceRooted;
			this.deviceSystemVersion = deviceSystemVersion;
			this.inneralSpaceTotal = inneralSpaceTotal;
			this.sdcardSpaceTotal = sdcardSpaceTotal;
		}


		/**
		 * @return the deviceApiLevel
		 */
		public int getDeviceApiLevel() {
			return deviceApiLevel;
		}


		/**
		 * @return the deviceMemoryTotal
		 */
		public long getDeviceMemoryTotal() {
			return deviceMemoryTotal;
		}


		/**
		 * @return the deviceName
		 */
		public String getDeviceName() {
			return deviceName;
		}


		/**
		 * @return the deviceRooted
		 */
		public boolean isDeviceRooted() {
			return deviceRooted;
		}


		/**
		 * @return the deviceSystemVersion
		 */
		public String getDeviceSystemVersion() {
			return deviceSystemVersion;
		}


		/**
		 * @return the inneralSpaceTotal
		 */
		public long getInneralSpaceTotal() {
			return inneralSpaceTotal;
		}


		/**
		 * @return the sdcardSpaceTotal
		 */
		public long getSdcardSpaceTotal() {
			return sdcardSpaceTotal;
		}


        /**
         * @return the deviceImei
         */
        public String getDeviceImei() {
            return deviceImei;
        }


        /**
         * @return the deviceMac
         */
        public String getDeviceMac() {
            return deviceMac;
        }

        @Override
        public String toString() {
            return toJson();
        }

        /**
         * The numbers and the boolean are boxed and always written. The string fields are left out
         * when null because putOpt skips null values.
         */
        public JSONObject toJSONObject() {
            JSONObject json = null;
            try {
                json = new JSONObject();

                json.putOpt("deviceImei", deviceImei);
                json.putOpt("deviceMac", deviceMac);
                json.putOpt("deviceApiLevel", deviceApiLevel);
                json.putOpt("deviceMemoryTotal", deviceMemoryTotal);
                json.putOpt("deviceName", deviceName);
                json.putOpt("deviceRooted", deviceRooted);
                json.putOpt("deviceSystemVersion", deviceSystemVersion);
                json.putOpt("inneralSpaceTotal", inneralSpaceTotal);
                json.putOpt("sdcardSpaceTotal", sdcardSpaceTotal);


            } catch (Exception e) {
                Logger2.error("DeviceInfo", "toJSONObject error", e);
            }
            return json;
        }

        public String toJson() {
            String json = "";
            try {
                json = toJSONObject().toString();
            } catch (Exception e) {
                Logger2.error("DeviceInfo", "toJson error", e);
            }
            return json;
        }

        /**
         * Null or empty input returns null at once, which BasicInfo relies on when its deviceInfo
         * key is missing.
         */
        public static DeviceInfo fromJson(String json) {
            if (StringUtils2.isEmpty(json)) {
                return null;
            }

            DeviceInfo info = null;
            try {
                JSONObject jsonObject = new JSONObject(json);

                // Missing keys fall back to the optX defaults of empty strings, 0 and false, so an
                // empty JSON object still yields a DeviceInfo rather than null.
                String deviceImei = jsonObject.optString("deviceImei");
                String deviceMac = jsonObject.optString("deviceMac");
                int deviceApiLevel = jsonObject.optInt("deviceApiLevel");
                long deviceMemoryTotal = jsonObject.optLong("deviceMemoryTotal");
                String deviceName = jsonObject.optString("deviceName");
                boolean deviceRooted = jsonObject.optBoolean("deviceRooted");
                String deviceSystemVersion = jsonObject.optString("deviceSystemVersion");
                long inneralSpaceTotal = jsonObject.optLong("inneralSpaceTotal");
                long sdcardSpaceTotal = jsonObject.optLong("sdcardSpaceTotal");


				info = new DeviceInfo(deviceImei, deviceMac, deviceApiLevel,
						deviceMemoryTotal, deviceName, deviceRooted,
						deviceSystemVersion, inneralSpaceTotal,
						sdcardSpaceTotal);


            } catch (JSONException e) {
                // Only JSONException is caught; text that is not a JSON object is logged and gives
                // null.
                Logger2.error("DeviceInfo", "toJson error", e);
            }
            return info;
        }

    }
