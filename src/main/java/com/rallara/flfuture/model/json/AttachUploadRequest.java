/*
 * Upload request for the attach/upload action whose JSON body carries the file suffix and type.
 * When mAttach is set, the bytes sent are the protocol block followed by the raw attachment, each
 * preceded by its length.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachUploadRequest extends FlRequestBase {

	public byte[] mAttach;
	public String suffix = ".jpg";
	public String type = "1";

	public AttachUploadRequest(DataCollection aDataCollection) {
		super(aDataCollection);
		mAction = "attach/upload";
	}

	@Override
	protected JSONObject getCommandInfo() {
		JSONObject jObj = null;
		try {
			jObj = new JSONObject();
			jObj.put("suffix", suffix);
			jObj.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
			jObj = null;
		}
		return jObj;
	}

	@Override
	public byte[] getDataBytes() {
		byte[] _protocol = super.getDataBytes();
		if (mAttach != null) {
			// length-prefixed protocol block followed by length-prefixed attachment
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				// With a 10-byte protocol block and a 300-byte file, the frame is 4+10+4+300 = 318
				// bytes.
				baos.write(intToBytes(_protocol.length));
				baos.write(_protocol);
				baos.write(intToBytes(mAttach.length));
				baos.write(mAttach);
				return baos.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (baos != null) {
					try {
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// Reached only after an IOException, so the caller gets null instead of a partial
			// frame.
			return null;
		}
		return _protocol;
	}

	/**
	 * Little-endian: 300 (0x12C) becomes 0x2C, 0x01, 0x00, 0x00, and bytesToInt reverses this.
	 */
	public byte[] intToBytes(int i) {
		byte[] bt = new byte[4];
		bt[0] = (byte) (0xff & i);
		bt[1] = (byte) ((0xff00 & i) >> 8);
		bt[2] = (byte) ((0xff0000 & i) >> 16);
		bt[3] = (byte) ((0xff000000 & i) >> 24);
		return bt;
	}

	public int bytesToInt(byte[] bytes) {
		int num = bytes[0] & 0xFF;
		num |= ((bytes[1] << 8) & 0xFF00);
		num |= ((bytes[2] << 16) & 0xFF0000);
		num |= ((bytes[3] << 24) & 0xFF000000);
		return num;
	}
}
