package com.raizlabs.android.dbflow.config;

import com.garneren.lib.search.db.SearchSourceDB;
import com.garneren.lib.search.db.SearchSourceItem_Table;
import com.garneren.lib.search.db.history.HistoryBean_Table;
import com.garneren.lib.search.db.history.SearchHintBean_Table;
import com.garneren.lib.userbase.base.data.user.ThirdLoginUser_Table;
import com.garneren.lib.userbase.base.data.user.UserDB;
import com.garneren.lib.userbase.base.data.user.User_Table;
import com.garneren.lib.weather.data.WeatherAqiInfo_Table;
import com.garneren.lib.weather.data.WeatherDB;
import com.garneren.lib.weather.data.WeatherForecastInfo_Table;
import com.garneren.lib.weather.data.WeatherHourForecastInfo_Table;
import com.garneren.lib.weather.data.WeatherIndexOfLife_Table;
import com.garneren.lib.weather.data.WeatherInfo_Table;
import com.garneren.lib.weather.data.WeatherLiveInfo_Table;

/**
 * The default database holder, which FlowManager.init always loads: the search, weather and user
 * databases of the libraries.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        DatabaseDefinition search = new DatabaseDefinition(SearchSourceDB.class, SearchSourceDB.NAME, SearchSourceDB.VERSION);
        search.addModelAdapter(new SearchSourceItem_Table(search));
        search.addModelAdapter(new HistoryBean_Table(search));
        search.addModelAdapter(new SearchHintBean_Table(search));
        addDatabaseDefinition(search);

        DatabaseDefinition weather = new DatabaseDefinition(WeatherDB.class, WeatherDB.NAME, WeatherDB.VERSION);
        weather.addModelAdapter(new WeatherInfo_Table(weather));
        weather.addModelAdapter(new WeatherLiveInfo_Table(weather));
        weather.addModelAdapter(new WeatherAqiInfo_Table(weather));
        weather.addModelAdapter(new WeatherForecastInfo_Table(weather));
        weather.addModelAdapter(new WeatherHourForecastInfo_Table(weather));
        weather.addModelAdapter(new WeatherIndexOfLife_Table(weather));
        addDatabaseDefinition(weather);

        DatabaseDefinition user = new DatabaseDefinition(UserDB.class, UserDB.NAME, UserDB.VERSION);
        user.addModelAdapter(new User_Table(user));
        user.addModelAdapter(new ThirdLoginUser_Table(user));
        addDatabaseDefinition(user);
    }
}
