/*
 * Decodes a binary response into a header, an optional jump string, a tip string, a raw body and
 * lists of button and note records. The byte-array constructor runs Parse once, and the getters
 * and status checks afterwards only read what it left behind. Parse returns early when any length
 * check fails and keeps whatever it had already set, so callers must allow for a null header,
 * body, jump or tip. getProBtn and getProNote append to the public btns and notes vectors, and
 * each returns the index of the last byte it read, or -1.
 */
package com.yx.corelib.model;

import com.yx.corelib.util.ParseUtils;

import java.util.Vector;

public class ProtocolData {
	private ProtocolHeader header;
	private ProtocolBody body;
	private String strJump;
	private String strTip;
	public Vector<ProtocolBtn> btns = new Vector<ProtocolBtn>();
	public Vector<ProtocolNote> notes = new Vector<ProtocolNote>();

	public ProtocolData() {
	}

	public ProtocolData(byte[] responseData) {

		Parse(responseData);
	}

	/**
	 * Header layout is byte 0 success, byte 1 jump state, byte 2 tip state and bytes 3 to 6 a
	 * big-endian total length. Under 9 bytes leaves header null, and a total length larger than
	 * the array stops parsing right after the header.
	 */
	private void Parse(byte[] pData) {
		int nlen = pData.length;
		if (nlen < 9) {
			return;
		}
		header = new ProtocolHeader();
		header.setSuccess(pData[0]);
		header.setJumpState(pData[1]);
		header.setTipState(pData[2]);
		// Each byte is masked after shifting so a negative signed byte adds no stray sign bits.
		// Bytes 00 00 01 2C give 256 + 44 = 300.
		int nTemp = (pData[3] << 24) & 0xff000000;
		int nTemp1 = (pData[4] << 16) & 0xff0000;
		int nTemp2 = (pData[5] << 8) & 0xff00;
		int nTemp3 = pData[6] & 0xff;
		int nTotalLen = nTemp + nTemp1 + nTemp2 + nTemp3;
		header.setTotalLen(nTotalLen);
		if (nTotalLen > nlen) {
			return;
		}

		// Tip state 3 carries button and note records instead of jump and tip text. Bytes 7 to 10
		// are skipped, byte 11 is the button count, which must be 1 to 3 or an exception is
		// thrown, and the records start at byte 12. body stays null on this path.
		if(header.getTipState()==3){
			if (nlen < 12) {
				return;
			}
			int nBtnNum = pData[11]& 0xff;
			if(nBtnNum<=0||nBtnNum>3){
				throw new RuntimeException("protocal配置按钮个数不合法 ");
			}
			int nIndex = 12;
			nIndex = getProBtn(pData, nIndex);
			if (nIndex < 0) {
				return;
			}
			// The helpers return the index of a record's last byte, so the index steps forward by
			// one before each next record.
			for (int nBtn = 1; nBtn < nBtnNum; nBtn++) {
				nIndex++;
				nIndex = getProBtn(pData, nIndex);
				if (nIndex < 0) {
					return;
				}
			}
			// Remaining bytes are read as key/value notes until no byte is left after the current
			// index within the total length.
			while(true){
				if (nIndex + 1 >= nTotalLen) {
					break;
				}
				nIndex++;
				nIndex = getProNote(pData, nIndex);
				if (nIndex < 0) {
					return;
				}
				
			}
		}else{
			// Other tip states hold a 2-byte jump length at bytes 7 to 8, the jump text from byte
			// 9, then a 2-byte note length and the note text. With jump length 3 and note length
			// 2, the note length sits at bytes 12 to 13, the note at 14 to 15, and the body starts
			// at 16.
			int nJumpLen = ((pData[7] << 8) & 0xff00) + (pData[8] & 0xff);
			if (nlen < nJumpLen + 7 + 4) {
				return;
			}
			int nNoteLen = ((pData[nJumpLen + 7+2] << 8) & 0xff00)
					+ (pData[nJumpLen + 7+3] & 0xff);
			strJump = new String();
			if (header.getJumpState() > 0 && nJumpLen > 0) {
				if (nlen < nJumpLen + 7+2) {
					return;
				}
				Vector<Byte> vecBtye = new Vector<Byte>();
				for (int i = 9; i < nJumpLen + 9; i++) {
					vecBtye.add(pData[i]);
				}

				strJump = ParseUtils.bytesToString(vecBtye);
			}
			strTip = new String();
			if (header.getTipState() == 1 && nNoteLen > 0) {
				if (nlen < nJumpLen + nNoteLen + 7+4) {
					return;
				}
				Vector<Byte> vecBtye = new Vector<Byte>();
				for (int i = nJumpLen + 7+4; i < 7 + nJumpLen + nNoteLen + 2+2; i++) {
					vecBtye.add(pData[i]);
				}

				strTip = ParseUtils.bytesToString(vecBtye);
			} else if (header.getTipState() == 2 && nNoteLen > 0) {
				if (nlen < nJumpLen + nNoteLen + 7+4
						|| nlen > 10240) {
					return;
				}
				Vector<Byte> vecBtye = new Vector<Byte>();
				for (int i = nJumpLen + 7+4; i < 7 + nJumpLen + nNoteLen+2+2; i++) {
					vecBtye.add(pData[i]);
				}

				// State 2 builds the note text, a colon, then the bytes from two past the note's
				// end up to the total length, leaving out the two bytes right after the note.
				// Arrays over 10240 bytes are rejected.
				byte bBtnTip = ":".getBytes()[0];
				vecBtye.add(bBtnTip);
				for (int i = nJumpLen + nNoteLen + 7+4+2; i < nTotalLen; i++) {
					vecBtye.add(pData[i]);
				}
				strTip = ParseUtils.bytesToString(vecBtye);
			} else if (header.getTipState() == 4 && nNoteLen > 0) {
				if (nlen < nJumpLen + nNoteLen + 7 + 4
						|| nlen > 10240 || nTotalLen < 2) {
					return;
				}
				Vector<Byte> vecBtye = new Vector<Byte>();
				for (int i = nJumpLen + 7+4; i < 7 + nJumpLen + nNoteLen +2+2; i++) {
					vecBtye.add(pData[i]);
				}

				byte bBtnTip = ":".getBytes()[0];
				vecBtye.add(bBtnTip);
				for (int i = nJumpLen + nNoteLen + 7+4+2; i < nTotalLen - 4; i++) {
					vecBtye.add(pData[i]);
				}
				bBtnTip = ":".getBytes()[0];
				vecBtye.add(bBtnTip);
				// The last two bytes form a big-endian count that is appended in decimal after a
				// second colon, so 01 2C appends 300. The text loop above stops four bytes short
				// of the total.
				int nUserDataLen = (pData[nTotalLen - 2] & 0xff) * 256 + (pData[nTotalLen - 1] & 0xff);
				strTip = ParseUtils.bytesToString(vecBtye);
				strTip = strTip + nUserDataLen;
			} 
			// When no check returns early, the body is every byte from just after the note text up
			// to the total length, so in states 2 and 4 it also holds the extra tip bytes.
			body = new ProtocolBody();
			Vector<Byte> vecBody = new Vector<Byte>();
			for (int i = nJumpLen + nNoteLen + 7 + 4; i < nTotalLen; i++) {
				vecBody.add(pData[i]);
			}
			body.setsLen(vecBody.size());
			body.setVectorValue(vecBody);
		}
		
	}

	public byte GetTipFlag() {
		return header == null ? 0 : header.getTipState();
	}

	public ProtocolBody getBody() {
		return body;
	}

	public ProtocolHeader getHeader() {
		return header;
	}

	/**
	 * Reads one button record at noffset: a 2-byte label length, the label, a 2-byte note length,
	 * then the note. It returns noffset + labelLen + 3 + noteLen, the last byte's index, so offset
	 * 12 with lengths 2 and 1 gives 18. If the record runs past the array it returns -1 and adds
	 * nothing.
	 */
	public int getProBtn(byte[] pData, int noffset) {
		ProtocolBtn protocolBtn = new ProtocolBtn();
		if (noffset < 0 || noffset + 4 > pData.length) {
			return -1;
		}
		int nBtnLen = ((pData[noffset] << 8) & 0xff00)
				+ (pData[noffset + 1] & 0xff);
		if (noffset + nBtnLen + 4 > pData.length) {
			return -1;
		}
		String strbtnLables = new String();
		if (nBtnLen != 0 && nBtnLen != 0) {
			Vector<Byte> vecBtye = new Vector<Byte>();
			for (int i = noffset + 2; i < noffset + 2 + nBtnLen; i++) {
				vecBtye.add(pData[i]);
			}
			strbtnLables = ParseUtils.bytesToString(vecBtye);
		}
		int nNoteLen = ((pData[noffset + nBtnLen + 2] << 8) & 0xff00)
				+ (pData[noffset + nBtnLen + 3] & 0xff);
		if (noffset + nBtnLen + 4 + nNoteLen > pData.length) {
			return -1;
		}
		String strbtnNote = new String();
		if (nNoteLen != 0) {
			Vector<Byte> vecBtnNote = new Vector<Byte>();
			for (int i = noffset + nBtnLen + 4; i < noffset + nBtnLen + 4
					+ nNoteLen; i++) {
				vecBtnNote.add(pData[i]);
			}
			strbtnNote = ParseUtils.bytesToString(vecBtnNote);
		}
		protocolBtn.setStrlable(strbtnLables);// 按钮字符串
		protocolBtn.setStrBtNote(strbtnNote);// 按钮提示字符串
		btns.add(protocolBtn);
		return noffset + nBtnLen + 3 + nNoteLen;
	}

	public int getProNote(byte[] pData, int noffset) {
		ProtocolNote protocolNote = new ProtocolNote();
		if (noffset < 0 || noffset + 4 > pData.length) {
			return -1;
		}
		int nkeyLen = ((pData[noffset] << 8) & 0xff00)
				+ (pData[noffset + 1] & 0xff);
		if (noffset + nkeyLen + 4 > pData.length) {
			return -1;
		}
		String strKey = new String();
		if (nkeyLen != 0) {
			Vector<Byte> vecBtnKey = new Vector<Byte>();
			for (int i = noffset + 2; i < noffset + 2 + nkeyLen; i++) {
				vecBtnKey.add(pData[i]);
			}
			strKey = ParseUtils.bytesToString(vecBtnKey);
		}
		int nValueLen = ((pData[noffset + nkeyLen + 2] << 8) & 0xff00)
				+ (pData[noffset + nkeyLen + 3] & 0xff);
		if (noffset + nkeyLen + 4 + nValueLen > pData.length) {
			return -1;
		}
		String strValue = new String();
		if (nValueLen != 0) {
			Vector<Byte> vecBtnNote = new Vector<Byte>();
			for (int i = noffset + nkeyLen + 4; i < noffset + nkeyLen + 4
					+ nValueLen; i++) {
				vecBtnNote.add(pData[i]);
			}
			strValue = ParseUtils.bytesToString(vecBtnNote);
		}
		protocolNote.setNotekKey(strKey);
		protocolNote.setNoteValue(strValue);
		notes.add(protocolNote);

		return noffset + nkeyLen + 3 + nValueLen;
	}

	public String getStrJump() {
		return strJump;
	}

	public String getStrTip() {
		return strTip;
	}

	public boolean isJump() {
		return header != null ? header.getJumpState() == 1 : false;
	}

	public boolean isSucess() {
		return header != null ? header.getSuccess() == 1 : false;
	}

	public boolean isSystemQuit() {
		return header != null
				&& (header.getSuccess() == 3 || header.getSuccess() == 4
						|| header.getSuccess() == 5 || header.getSuccess() == 6);
	}

	public boolean isTimeOut() {
		return header != null && header.getSuccess() == 2;
	}

	/**
	 * True for any success byte outside 3 to 6, including 1 and 2. Because the byte is signed,
	 * values from 0x80 upward read as negative and also return true.
	 */
	public boolean successIsThan6() {
		return header != null && (header.getSuccess() > 6 || header.getSuccess() <= 2);
	}

	public class ProtocolBtn {
		private String strJumplable;
		private String strBtNote;

		public String getStrBtNote() {
			return strBtNote;
		}

		public String getStrlable() {
			return strJumplable;
		}

		public void setStrBtNote(String strBtNote) {
			this.strBtNote = strBtNote;
		}

		public void setStrlable(String strlable) {
			this.strJumplable = strlable;
		}

	}

	public class ProtocolNote {
		private String notekKey;
		private String noteValue;

		public String getNoteValue() {
			return noteValue;
		}

		public String getNotekKey() {
			return notekKey;
		}

		public void setNoteValue(String noteValue) {
			this.noteValue = noteValue;
		}

		public void setNotekKey(String notekKey) {
			this.notekKey = notekKey;
		}
	}

}
