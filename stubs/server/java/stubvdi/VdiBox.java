/*
 * Stand-in for the VDI box, the vehicle interface the app reaches over Bluetooth (RFCOMM, through
 * DataService and com.yx.corelib.communication.bluetooth). That device can't be had: this one is
 * a paired device on the host's Bluetooth (Robolectric's shadows) that answers the read commands
 * of com.yx.corelib.communication.vdi.ReadVdiInfo from the values it is given, and takes the
 * firmware the native engine stand-in (stubs/native) sends it. The engine's protocol calls for a
 * vehicle are answered by that stand-in, not by this box.
 */
package stubvdi;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A VDI box. A command is a frame: C4, its length (2 bytes), the command, its data and the sum of
 * the frame's other bytes. The read commands have no data: 02 serial number, 07 chip, 06
 * application version, 05 boot version, 03 hardware version; their answer is the acknowledge
 * frame 00 00 05 00 05, then a frame C4, its length (2 bytes), the content length (2 bytes), the
 * content in ASCII and the sum of the frame's bytes. The firmware commands are answered with the
 * acknowledge frame alone: 08 starts an image (data: its size, 4 bytes, then its version in
 * ASCII), 09 carries its next bytes; once the whole image has come the box runs it, so its
 * version is the application version from then on. A command it does not know or refuses (a 09
 * with no image started, or beyond its size), or one with a wrong sum, gets no answer.
 */
public class VdiBox {

	/** Lets the app's RFCOMM sockets (BluetoothDevice.createRfcommSocket) reach the box at that address. */
	@Implements(BluetoothDevice.class)
	public static class Link extends ShadowBluetoothDevice {
		@RealObject
		private BluetoothDevice device;

		@Implementation
		protected BluetoothSocket createRfcommSocket(int channel) throws IOException {
			VdiBox box = boxes.get(device.getAddress());
			if (box == null) {
				throw new IOException("no device at " + device.getAddress());
			}
			return box.accept(device);
		}
	}

	private static final Map<String, VdiBox> boxes = new HashMap<String, VdiBox>();

	private final String address;
	private final Map<Integer, String> values = new HashMap<Integer, String>();
	private BluetoothSocket socket;
	private Thread answering;
	/** The firmware image coming in: its size, its version, and the bytes come so far (-1 none). */
	private int imageSize;
	private String imageVersion;
	private int imageReceived = -1;

	public VdiBox(String address, String serial, String chip, String appVersion, String bootVersion,
			String hardwareVersion) {
		this.address = address;
		values.put(0x02, serial);
		values.put(0x07, chip);
		values.put(0x06, appVersion);
		values.put(0x05, bootVersion);
		values.put(0x03, hardwareVersion);
	}

	/** Switches the host's Bluetooth on and pairs the box with it. */
	public BluetoothDevice pair() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice device = adapter.getRemoteDevice(address);
		shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
		Set<BluetoothDevice> bonded = new HashSet<BluetoothDevice>(adapter.getBondedDevices());
		bonded.add(device);
		shadowOf(adapter).setBondedDevices(bonded);
		boxes.put(address, this);
		return device;
	}

	/** Ends the connection as a box switched off does: it stops answering, and its end of the link is gone. */
	public synchronized void switchOff() throws IOException {
		boxes.remove(address);
		if (socket != null) {
			socket.close();
			socket = null;
			answering.interrupt();
		}
	}

	private synchronized BluetoothSocket accept(BluetoothDevice device) {
		final BluetoothSocket accepted = Shadow.newInstanceOf(BluetoothSocket.class);
		ReflectionHelpers.setField(accepted, "mDevice", device);
		socket = accepted;
		final ShadowBluetoothSocket link = Shadow.extract(accepted);
		// what the app writes reaches the box whichever of its threads wrote it (a pipe would
		// break once the thread that wrote last has ended)
		final BlockingQueue<Byte> commands = new LinkedBlockingQueue<Byte>();
		link.setOutputStream(new PipedOutputStream() {
			@Override
			public void write(int b) {
				commands.add((byte) b);
			}

			@Override
			public void write(byte[] b, int off, int len) {
				for (int i = off; i < off + len; i++) {
					commands.add(b[i]);
				}
			}
		});
		answering = new Thread("VDI box " + address) {
			@Override
			public void run() {
				try {
					serve(commands, link.getInputStreamFeeder());
				} catch (IOException | InterruptedException e) {
					// the connection ended
				}
			}
		};
		answering.setDaemon(true);
		answering.start();
		return accepted;
	}

	private void serve(BlockingQueue<Byte> commands, OutputStream answers) throws IOException, InterruptedException {
		while (true) {
			byte[] command = new byte[3];
			take(commands, command, 0);
			int length = (command[1] & 0xFF) << 8 | command[2] & 0xFF;
			if ((command[0] & 0xFF) != 0xC4 || length < 5) {
				continue;
			}
			command = Arrays.copyOf(command, length);
			take(commands, command, 3);
			byte[] data = Arrays.copyOfRange(command, 4, length - 1);
			String value = data.length == 0 ? values.get(command[3] & 0xFF) : null;
			if (sum(command, length - 1) != (command[length - 1] & 0xFF)
					|| value == null && !firmware(command[3] & 0xFF, data)) {
				continue;
			}
			answers.write(new byte[] { 0, 0, 5, 0, 5 });
			if (value == null) {
				answers.flush();
				continue;
			}
			byte[] content = value.getBytes(StandardCharsets.US_ASCII);
			byte[] frame = new byte[6 + content.length];
			frame[0] = (byte) 0xC4;
			frame[1] = (byte) (frame.length >> 8);
			frame[2] = (byte) frame.length;
			frame[3] = (byte) (content.length >> 8);
			frame[4] = (byte) content.length;
			System.arraycopy(content, 0, frame, 5, content.length);
			frame[frame.length - 1] = (byte) sum(frame, frame.length - 1);
			answers.write(frame);
			answers.flush();
		}
	}

	/** Takes a firmware command (08 or 09); false when it refuses it. */
	private boolean firmware(int command, byte[] data) {
		if (command == 0x08 && data.length > 4) {
			imageSize = ByteBuffer.wrap(data).getInt();
			imageVersion = new String(data, 4, data.length - 4, StandardCharsets.US_ASCII);
			imageReceived = 0;
			return true;
		}
		if (command != 0x09 || imageReceived < 0 || imageReceived + data.length > imageSize) {
			return false;
		}
		imageReceived += data.length;
		if (imageReceived == imageSize) {
			values.put(0x06, imageVersion);
			imageReceived = -1;
		}
		return true;
	}

	/** Fills bytes from the given index on with what the app sends, waiting for it. */
	private static void take(BlockingQueue<Byte> from, byte[] bytes, int index) throws InterruptedException {
		for (int i = index; i < bytes.length; i++) {
			bytes[i] = from.take();
		}
	}

	private static int sum(byte[] bytes, int length) {
		int sum = 0;
		for (int i = 0; i < length; i++) {
			sum += bytes[i] & 0xFF;
		}
		return sum & 0xFF;
	}
}
