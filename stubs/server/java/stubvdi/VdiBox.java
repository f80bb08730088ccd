/*
 * Stand-in for the VDI box, the vehicle interface the app reaches over Bluetooth (RFCOMM, through
 * DataService and com.yx.corelib.communication.bluetooth). That device can't be had: this one is
 * a paired device on the host's Bluetooth (Robolectric's shadows) that answers the read commands
 * of com.yx.corelib.communication.vdi.ReadVdiInfo from the values it is given. The protocol calls
 * of the diagnosis engine go to the native stand-in (stubs/native), not to this box.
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
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A VDI box. A command is 5 bytes: C4 00 05, the command (02 serial number, 07 chip, 06
 * application version, 05 boot version, 03 hardware version) and the sum of the first four. The
 * answer is the acknowledge frame 00 00 05 00 05, then a frame C4, its length (2 bytes), the
 * content length (2 bytes), the content in ASCII and the sum of the frame's bytes. A command it
 * does not know, or one with a wrong sum, gets no answer.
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
		answering = new Thread("VDI box " + address) {
			@Override
			public void run() {
				try {
					serve(link.getOutputStreamSink(), link.getInputStreamFeeder());
				} catch (IOException e) {
					// the connection ended
				}
			}
		};
		answering.setDaemon(true);
		answering.start();
		return accepted;
	}

	private void serve(InputStream commands, OutputStream answers) throws IOException {
		byte[] command = new byte[5];
		while (true) {
			for (int n = 0; n < command.length; ) {
				int read = commands.read(command, n, command.length - n);
				if (read < 0) {
					return;
				}
				n += read;
			}
			String value = values.get(command[3] & 0xFF);
			if ((command[0] & 0xFF) != 0xC4 || sum(command, 4) != (command[4] & 0xFF) || value == null) {
				continue;
			}
			answers.write(new byte[] { 0, 0, 5, 0, 5 });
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

	private static int sum(byte[] bytes, int length) {
		int sum = 0;
		for (int i = 0; i < length; i++) {
			sum += bytes[i] & 0xFF;
		}
		return sum & 0xFF;
	}
}
