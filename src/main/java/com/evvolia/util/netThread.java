/*
 * Background thread that refreshes a CommonDL's download list. It fetches the info file through a
 * temp name, then fetches each banner listed on later lines that is missing locally or forced by
 * m_bMustDownload. The current time is recorded only if every fetch succeeded. Finally, holding
 * the CommonDL's lock, it rebuilds the DLInfo array from the info file. Each download opens its
 * own socket to CommonDL.SVR_INFO on the port given at construction.
 */
package com.evvolia.util;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Fetches CommonDL's info file and missing banners, one file a connection: the request is the
 * file's server path and a line feed, the reply its length (4 bytes, big-endian, -1 when absent)
 * and its bytes.
 */
public class netThread extends Thread
{
	CommonDL m_commDl;
	int m_nPort;
	
	public netThread(CommonDL p_commDl,int p_nPort){m_commDl=p_commDl;m_nPort=p_nPort;}
	
	public void run()
	{
		CommonDL dl=m_commDl;
		String strInfo=dl.m_strWritePath+dl.m_strInfoFile;
		// Without the info file nothing else can go on, so the thread ends here and m_dlInfo is
		// left as it was.
		if(!download(dl.m_strGamePath+dl.m_strInfoFile,dl.m_strWritePath+CommonDL.TMP_INFOFILE,strInfo))
			return;
		boolean bResult=true;
		BufferedReader in=null;
		try
		{
			in=new BufferedReader(new FileReader(strInfo));
			String strRead=in.readLine();	// version line
			while((strRead=in.readLine())!=null)
			{
				// A line shorter than 4 characters ends the list; the lines after it are never
				// read.
				if(strRead.length()<4)
					break;
				// Lines that contain this game's own code are skipped, so no banner is fetched for
				// them.
				if(strRead.indexOf(dl.m_strGameCode)!=-1)	continue;
				String strPath=strRead.split(",")[0];
				// The local name is the last path segment of the first comma-separated field,
				// placed under the write path. For example, "img/ban/a.png,..." becomes
				// m_strWritePath + "a.png".
				String strFile=dl.m_strWritePath+strPath.substring(strPath.lastIndexOf("/")+1);
				// The &= keeps later downloads running after a failure while still marking the
				// whole run as failed.
				if(dl.m_bMustDownload||!dl.existFile(strFile))
					bResult&=download(strPath,strFile+CommonDL.IMG_TMPNAME,strFile);
			}
		}
		catch(Exception e){bResult=false;}
		finally{if(in!=null){try{in.close();}catch(Exception e2){}}}
		
		if(bResult)
		{
			// 오늘 시간 저장.
			byte[] data=dl.m_strNow.getBytes();
			dl.file_write(dl.m_strWritePath+CommonDL.CON_TIMEFILE, data, 0, data.length, false);
		}
		// The array is replaced and filled inside one synchronized block, so code that holds the
		// same lock never sees it half built. A failed insertInfoData leaves m_dlInfo null.
		synchronized(dl)
		{
			dl.m_dlInfo=null;
			dl.m_dlCnt=dl.getLineCount(strInfo);
			if(dl.m_dlCnt>0)
			{
				dl.m_dlInfo=new DLInfo[dl.m_dlCnt];
				for(int i=0;i<dl.m_dlCnt;i++)
				{
					dl.m_dlInfo[i]=new DLInfo();
				}
				if(!dl.insertInfoData(strInfo,dl.m_dlCnt))
					dl.m_dlInfo=null;
			}
		}
	}
	
	/**
	 * Receives p_strName into p_strTmp and renames it to p_strDst. False when the server is down or
	 * has no such file.
	 */
	boolean download(String p_strName,String p_strTmp,String p_strDst)
	{
		Socket sock=null;
		try
		{
			sock=new Socket(CommonDL.SVR_INFO,m_nPort);
			OutputStream out=sock.getOutputStream();
			out.write((p_strName+"\n").getBytes("UTF-8"));
			out.flush();
			DataInputStream in=new DataInputStream(sock.getInputStream());
			int nLen=in.readInt();
			if(nLen<0)
				return false;
			// readFully blocks until nLen bytes arrive, or throws at end of stream, and that
			// exception becomes a false return through the catch.
			byte[] data=new byte[nLen];
			in.readFully(data);
			if(!m_commDl.file_write(p_strTmp,data,0,nLen,false))
				return false;
		}
		catch(Exception e){return false;}
		finally{if(sock!=null){try{sock.close();}catch(Exception e2){}}}
		// This is reached only after the temp file was fully written. The old destination is
		// removed first so the rename can take its name.
		m_commDl.removeFile(p_strDst);
		return m_commDl.renameFile(p_strTmp,p_strDst);
	}
}
