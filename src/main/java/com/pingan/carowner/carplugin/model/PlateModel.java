/*
 * A singleton that finds the licence-plate prefix for a city name and delivers it to a callback.
 * An empty city returns "京A" at once. Otherwise a PlateTask looks up the prefix with
 * PlatePrefixResolver in the background. onPostExecute then passes on the result, or, when the
 * lookup is empty, a fallback chosen from the four municipality names. Every other city falls back
 * to "京A".
 */
package com.pingan.carowner.carplugin.model;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pingan.carowner.carplugin.util.LogUtils;

public class PlateModel {

    public interface  PlateCallback{

        void onPlateCode(String plateCode);
    }

    private static PlateModel instance = new PlateModel();
    private PlateModel(){}
    public static PlateModel getInstance(){
        return instance;
    }
    private String tag = "CarCenterModel";



    /**
     * The callback is marked NonNull but is still null-checked before each use.
     */
    public void queryPlateCode(final String city,@NonNull final PlateCallback callback){

        if(TextUtils.isEmpty(city)){
            if(callback != null){
                callback.onPlateCode("京A");
            }
            return;
        }
        new PlateTask(city,callback).execute();
    }

    private static class PlateTask extends AsyncTask<String,Void,String>{


        private String city;
        private PlateCallback callback;

        public PlateTask(String city, PlateCallback callback) {
            this.city = city;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... strings) {
            return PlatePrefixResolver.getPlatePrefixByCity(city);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            LogUtils.logLong("lhr","onPostExecute() --> s: "+s);
            // A non-empty lookup result is passed on unchanged and the fallback switch is skipped.
            if(!TextUtils.isEmpty(s)){

                if(callback != null){
                    callback.onPlateCode(s);
                }
                return;
            }

            // 查询不到时按直辖市给出默认车牌前缀
            switch (city){

                case "北京市":
                case "北京":
                    s = "京A";
                    break;
                case "上海市":
                case "上海":
                    s = "沪A";
                    break;
                case "天津市":
                case "天津":
                    s = "津A";
                    break;
                case "重庆市":
                case "重庆":
                    s = "渝A";
                    break;
                default:
                    s = "京A";
            }

            if(callback != null){
                callback.onPlateCode(s);
            }
        }
    }
}
