package com.pingan.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.pingan.config.callback.ConfigCallback;
import com.pingan.smt.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigRepositoryTest {

    private static final String MORE_SERVICES = "pasc.smt.moreServices";
    /** Bundled, and unknown to the config centre. */
    private static final String WEATHER = "pasc.smt.weather";

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void newerConfigFromServerIsDeliveredAndKept() throws Exception {
        ConfigRepository repo = ConfigRepository.getInstance();
        Answer answer = fetch(MORE_SERVICES, repo.getConfigVersion(MORE_SERVICES));

        assertNull(answer.error);
        assertEquals("affair", section0Type(answer.model));
        assertEquals("1.1", repo.getConfigVersion(MORE_SERVICES));
        assertEquals("affair", section0Type(repo.getLocalModel(MORE_SERVICES, JsonObject.class)));
    }

    @Test
    public void serverErrorLeavesTheAsset() throws Exception {
        ConfigRepository repo = ConfigRepository.getInstance();
        Answer answer = fetch(WEATHER, repo.getConfigVersion(WEATHER));

        assertNotNull(answer.error);
        assertEquals(ConfigRepository.NO_VERSION, repo.getConfigVersion(WEATHER));
        assertTrue(repo.getLocalModel(WEATHER, JsonObject.class).getAsJsonObject("weather").get("enable").getAsBoolean());
    }

    private static String section0Type(JsonObject model) {
        return model.getAsJsonArray("sections").get(0).getAsJsonObject().get("type").getAsString();
    }

    private static Answer fetch(String configId, String version) throws Exception {
        final Answer answer = new Answer();
        ConfigRepository.getInstance().getNetModel(configId, version, JsonObject.class, new ConfigCallback<JsonObject>() {
            @Override
            public void onNext(JsonObject model) {
                answer.model = model;
                answer.done = true;
            }

            @Override
            public void onError(String error) {
                answer.error = error;
                answer.done = true;
            }
        });
        Screens.settle(() -> answer.done);
        assertEquals(true, answer.done);
        return answer;
    }

    private static class Answer {
        boolean done;
        JsonObject model;
        String error;
    }
}
