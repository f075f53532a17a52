// Stand-in for the Bluetooth kitchen scale (a device): it answers tare, unit and weight requests
// and sends weight, battery, button and device-info messages in the framing the app parses
// (4-digit length + "FWKJ" + JSON). Tests and the start put a weight on it or press its button.
package standin.scale;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

public class KitchenScale {

    public interface Link {
        void onMessage(byte[] data);
    }

    public static final String ADDRESS = "C8:FD:19:4A:2B:01";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final KitchenScale INSTANCE = new KitchenScale();

    private Link mLink;
    private float mGrams;
    private float mTare;
    private int mUnitCode = 1;
    private int mBattery = 85;
    private String mDuid = "CK0001";
    private String mFwVersion = "1203";

    public static KitchenScale get() {
        return INSTANCE;
    }

    public synchronized void connect(Link link) {
        mLink = link;
        send(message(5).put2("duid", mDuid).put2("fwVersion", mFwVersion));
        sendBattery();
        sendWeight();
    }

    public synchronized void disconnect() {
        mLink = null;
    }

    /** Puts this many grams on the pan (replacing what was there). */
    public synchronized void putWeight(float grams) {
        mGrams = grams;
        sendWeight();
    }

    /** Presses a button: "0" the main button, "2" the tare button (which also tares). */
    public synchronized void pressButton(String event) {
        if ("2".equals(event)) {
            mTare = mGrams;
        }
        send(message(3).put2("event", event));
        if ("2".equals(event)) {
            sendWeight();
        }
    }

    public synchronized int getUnitCode() {
        return mUnitCode;
    }

    /** A command from the app: {"cmd": 1 zero | 4 conversion (with "unit") | 0 weight}. */
    public synchronized void receive(byte[] data) {
        String text = new String(data, UTF8);
        int start = text.indexOf("FWKJ");
        try {
            JSONObject command = new JSONObject(text.substring(start + 4));
            int cmd = command.getInt("cmd");
            if (cmd == 1) {
                mTare = mGrams;
                send(message(1).put2("rspCode", "0"));
            } else if (cmd == 4) {
                mUnitCode = command.getInt("unit");
                send(message(4).put2("unit", mUnitCode));
            }
            sendWeight();
        } catch (JSONException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private void sendBattery() {
        send(message(2).put2("power", 1000 + mBattery * 10));
    }

    private void sendWeight() {
        float net = mGrams - mTare;
        double value = mUnitCode == 3 ? Math.abs(net) / 28.3495 * 100 : Math.abs(net) * 10;
        send(message(0).put2("m", net < 0 ? 0 : 1).put2("weight", (int) Math.round(value))
                .put2("unit", mUnitCode).put2("isStable", true));
    }

    private Message message(int msgType) {
        return new Message().put2("msgType", msgType);
    }

    private void send(Message message) {
        if (mLink == null) {
            return;
        }
        String json = message.toString();
        mLink.onMessage((String.format("%04d", json.length()) + "FWKJ" + json).getBytes(UTF8));
    }

    private static class Message extends JSONObject {
        Message put2(String key, Object value) {
            try {
                put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }
    }
}
