package com.obravia.platform.device.result;

/**
 * Progress of a file download from the device. The presenters treat status 4 as "progress holds
 * the file length", 5 as "progress holds the percentage", and any other status as the end of the
 * download.
 */
public class DownloadResult extends DevResult {

	protected int downloadStatus;
	protected int progress;

	public DownloadResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.download, eventType, responseCode, json);
	}

	/**
	 * A null or empty JSON leaves both values at 0.
	 */
	@Override
	protected void parserJson(String json) {
		Response response = gson.fromJson(json, Response.class);
		if (response == null) {
			return;
		}
		downloadStatus = response.status;
		progress = response.progress;
	}

	public int getDownloadStatus() {
		return downloadStatus;
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * Field names must match the keys of the event JSON.
	 */
	static class Response {
		public int status;
		public int progress;
	}

}
