/*
 * Parses the account-record reply into AccountRecord objects, one per element of the records
 * array. Each optional field is copied only when its key is present, so absent keys leave that
 * setter uncalled.
 */
package com.rallara.flfuture.model.json;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;
import com.fl.gamehelper.protocol.ucenter.AccountRecord;
import com.fl.gamehelper.ui.util.GLogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountRecordResponse extends FlResponseBase {
	/**
	 * Stays null if records is missing, because getJSONArray throws before the list is created.
	 */
	ArrayList<AccountRecord> mAccountRecords;

	public AccountRecordResponse(DataCollection aDataCollection) {
		super(aDataCollection);
	}

	@Override
	protected void fetchData() {
		try {
			JSONArray jArray = iRootJsonNode.getJSONArray("records");
			int count = jArray.length();
			mAccountRecords = new ArrayList<AccountRecord>();
			for (int i = 0; i < count; i++) {
				JSONObject jo = jArray.getJSONObject(i);
				AccountRecord accountRecord = new AccountRecord();

				if (jo.has("uuid")) {
					accountRecord.setmUuid(jo.getString("uuid"));
				}
				if (jo.has("username")) {
					accountRecord.setmUserName(jo.getString("username"));
				}
				if (jo.has("showname")) {
					accountRecord.setmShowName(jo.getString("showname"));
				}
				if (jo.has("sourceid")) {
					accountRecord.setmSourceId(jo.getString("sourceid"));
				}
				if (jo.has("accountType")) {
					accountRecord.setmAcountType(jo.getString("accountType"));
				}
				if (jo.has("userface")) {
					accountRecord.setUserFace(jo.getString("userface"));
				}
				
				mAccountRecords.add(accountRecord);
			}
		} catch (Exception e) {
			GLogUtils.d("FlRequest", "fetchDataError:" + e.getMessage());
		}
	}

	public ArrayList<AccountRecord> getAccountRecord() {
		return mAccountRecords;
	}

}
