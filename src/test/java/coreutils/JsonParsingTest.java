package coreutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import app.util4.JsonUtils;
import cybemex.project.common.tool.GsonUtils;
import json.GsonParser;

/**
 * Server payloads and bridge messages read into beans: good text gives the bean, text that does
 * not parse gives null (or leaves the bad element out) instead of throwing into the socket and
 * bridge handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonParsingTest {

    public static class Seat {
        public int position;
        public String user_id;
    }

    @Test
    public void payloadsParseToBeansAndBadTextGivesNull() {
        Seat seat = JsonUtils.fromJson3("{\"position\":3,\"user_id\":\"u1\"}", Seat.class);
        assertEquals(3, seat.position);
        assertEquals("u1", seat.user_id);
        assertNull(JsonUtils.fromJson("{\"position\":\"three\"}", Seat.class));
        assertNull(JsonUtils.fromJson("", Seat.class));
        assertNull(cybemex.project.common.tool.JsonUtils.parse("{not json", Seat.class));
        assertNull(GsonParser.fromJson2("[1,2]", Seat.class));
    }

    @Test
    public void arraysKeepTheElementsThatParse() {
        List<Seat> seats = GsonUtils.fromJsonArray("[{\"position\":1},{\"position\":\"x\"},{\"position\":2}]", Seat.class);
        assertEquals(2, seats.size());
        assertEquals(2, seats.get(1).position);
        assertTrue(GsonUtils.fromJsonArray("{}", Seat.class).isEmpty());
        List<Seat> list = GsonParser.fromJsonList("[{\"position\":7}]", Seat.class);
        assertEquals(7, list.get(0).position);
        assertNull(GsonParser.fromJsonList("oops", Seat.class));
    }

    @Test
    public void beansGoOutAsJsonObjectsAndRemarksComeBackAsMaps() throws Exception {
        Seat seat = new Seat();
        seat.position = 5;
        seat.user_id = "u9";
        JSONObject object = cybemex.project.common.tool.JsonUtils.toJSONObject(seat);
        assertEquals(5, object.getInt("position"));
        assertEquals("u9", object.getString("user_id"));
        Map<String, String> remarks = GsonParser.fromJsonMap("{\"u1\":\"Best friend\"}");
        assertEquals("Best friend", remarks.get("u1"));
    }
}
