/*
 * Part of the server replacement (see StubServer): the TCP side that takes question feedback from
 * the app (com.yx.uilib.feedback.engine.FeedBackRunnable), on 127.0.0.1. Every frame is head 0x01,
 * a type byte, the length of the whole frame (4 bytes, big-endian), the payload and a check byte,
 * the low byte of the sum of the bytes before it. The app sends its client name (type 0x00), the
 * feedback JSON (0x10), then for each file its name (0x20), its data (0x30 frames) and the file
 * again as text (0x40), and at last 0x50. Every frame but the data is answered with a frame whose
 * payload is "0" (go on) or "2" (refused). A feedback that says nothing (no DESCRIPTION and no
 * DESSELECT in FEEDBACKINFO) is refused.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeedbackSide {

    /** One feedback received whole: its JSON and its files by name, in the order sent. */
    public static final class Feedback {
        public final JsonObject json;
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Feedback(JsonObject json) {
            this.json = json;
        }
    }

    private ServerSocket listener;
    private final List<Feedback> received = new ArrayList<>();

    void start() throws IOException {
        listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "feedback side");
        t.setDaemon(true);
        t.start();
        Store.LOG.info("feedback side listening on 127.0.0.1:" + getPort());
    }

    void stop() {
        try {
            if (listener != null) {
                listener.close();
            }
        } catch (IOException e) {
            Store.LOG.warning("feedback side: " + e);
        }
    }

    public int getPort() {
        return listener.getLocalPort();
    }

    /** The feedback received whole so far. */
    public synchronized List<Feedback> received() {
        return new ArrayList<>(received);
    }

    private void accept() {
        ServerSocket l = listener;
        while (!l.isClosed()) {
            try {
                Socket s = l.accept();
                Thread t = new Thread(() -> serve(s), "feedback client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            socket.setSoTimeout(10 * 1000);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            Feedback feedback = null;
            String fileName = null;
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            boolean dataIntact = true;
            while (true) {
                byte[] frame = new byte[6];
                in.readFully(frame);
                int length = ByteBuffer.wrap(frame, 2, 4).getInt();
                if (frame[0] != 1 || length < 7) {
                    throw new IOException("not a feedback frame");
                }
                frame = Arrays.copyOf(frame, length);
                in.readFully(frame, 6, length - 6);
                byte[] payload = Arrays.copyOfRange(frame, 6, length - 1);
                boolean intact = check(frame, length - 1) == frame[length - 1];
                boolean accepted;
                switch (frame[1]) {
                    case 0x00:
                        accepted = intact && payload.length > 0;
                        break;
                    case 0x10:
                        feedback = intact ? feedback(payload) : null;
                        accepted = feedback != null;
                        break;
                    case 0x20:
                        fileName = new String(payload);
                        data.reset();
                        dataIntact = true;
                        accepted = intact && feedback != null;
                        break;
                    case 0x30:
                        data.write(payload);
                        dataIntact &= intact;
                        continue;
                    case 0x40:
                        // The app sends the file read as text in the platform charset.
                        accepted = intact && dataIntact && fileName != null
                                && Arrays.equals(new String(data.toByteArray()).getBytes(), payload);
                        if (accepted) {
                            feedback.files.put(fileName, data.toByteArray());
                        }
                        break;
                    case 0x50:
                        accepted = intact && feedback != null;
                        if (accepted) {
                            synchronized (this) {
                                received.add(feedback);
                            }
                            Store.LOG.info("feedback received with " + feedback.files.size() + " files");
                        }
                        break;
                    default:
                        accepted = false;
                }
                answer(out, frame[1], accepted);
                if (!accepted || frame[1] == 0x50) {
                    return;
                }
            }
        } catch (IOException e) {
            Store.LOG.info("feedback connection ended: " + e);
        }
    }

    /** The JSON when it parses and says something, else null. */
    private static Feedback feedback(byte[] payload) {
        try {
            JsonObject json = JsonParser.parseString(new String(payload)).getAsJsonObject();
            JsonElement info = json.get("FEEDBACKINFO");
            if (info != null && info.isJsonObject()
                    && (said(info.getAsJsonObject(), "DESCRIPTION") || said(info.getAsJsonObject(), "DESSELECT"))) {
                return new Feedback(json);
            }
        } catch (RuntimeException e) {
            Store.LOG.info("feedback JSON refused: " + e);
        }
        return null;
    }

    private static boolean said(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && !e.getAsString().trim().isEmpty();
    }

    private static void answer(OutputStream out, byte type, boolean accepted) throws IOException {
        byte[] frame = {1, type, 0, 0, 0, 8, (byte) (accepted ? '0' : '2'), 0};
        frame[7] = check(frame, 7);
        out.write(frame);
        out.flush();
    }

    /** The low byte of the sum of the first n bytes. */
    private static byte check(byte[] frame, int n) {
        int sum = 0;
        for (int i = 0; i < n; i++) {
            sum += frame[i];
        }
        return (byte) sum;
    }
}
