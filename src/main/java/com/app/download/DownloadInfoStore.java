/*
 * Serializes a DownloadInfo into bytes in a fixed order (url, savePath, appId, appName, state,
 * errorCode, message, version) and passes them to ReportClient.reportDownload. Changing that order
 * changes the bytes sent. writeUTF cannot take null, and only IOException is caught.
 */
package com.app.download;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.adwebview.ReportClient;

public final class DownloadInfoStore {
	
	public static void saveInfo(DownloadInfo info) {
		byte[] buff;
		try {
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			// 按固定顺序把下载信息序列化为字节
			DataOutputStream dos = new DataOutputStream(bao);
			dos.writeUTF(info.url);
			dos.writeUTF(info.savePath);
			dos.writeUTF(info.appId);
			dos.writeUTF(info.appName);
			dos.writeInt(info.state);
			dos.writeInt(info.errorCode);
			dos.writeUTF(info.message);
			dos.writeUTF(info.version);
			buff = bao.toByteArray();
		} catch (IOException e) {
			return;
		}
		ReportClient.reportDownload(buff);
	}
}
