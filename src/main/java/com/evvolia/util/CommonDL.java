/*
 * Decides on each connect call whether to start netThread, using a per-platform info file and the
 * date file contime.dat in the app's writable directory. More_GetInstance keeps one shared
 * instance. More_ConnectDLSvr resets state, picks the info file and subfolder, then calls
 * date_read, getLineCount and insertInfoData in that order, since getLineCount sets m_strVersion
 * and the size m_dlInfo needs before insertInfoData fills it. Callers read the entries through
 * More_GetDLInfo.
 */
package com.evvolia.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.StringTokenizer;

public class CommonDL
{
	static final String SKT_INFOFILE=			"info_skdl.dat";
	static final String KT_INFOFILE=			"info_kt.dat";
	static final String LGU_INFOFILE=			"info_lg.dat";
	
	static final String GKR_INFOFILE=			"info_gookr.dat";
	static final String GEN_INFOFILE=			"info_gooen.dat";
	static final String GJP_INFOFILE=			"info_goojp.dat";
	static final String GCN_INFOFILE=			"info_goocn.dat";
	
	static final String TMP_INFOFILE=			"info_tmp.dat";
	static final String CON_TIMEFILE=			"contime.dat";
	static final String IMG_TMPNAME=			"_1";
	static final String BOARD_PATH=				"/board/";
	static final String GAMBLE_PATH=			"/gamble/";
	static final String ETC_PATH=				"/etc/";
	/**
	 * System properties can override the host and the port.
	 */
	static final String SVR_INFO=				System.getProperty("poolnet.dl.host", "203.0.113.63");
	static final int SVR_PORT=					Integer.getInteger("poolnet.dl.port", 12500);
	static final int SVR_PORT_TEST=				12510;
	private static CommonDL m_instance=null;
	
	public static final int M_SKT=1;
	public static final int M_KT=2;
	public static final int M_LGU=3;
	public static final int M_GOO_KR=4;
	public static final int M_GOO_EN=5;
	public static final int M_GOO_JP=6;
	public static final int M_GOO_CN=7;
	
	public static final int M_BOARD=1;
	public static final int M_GAMBLE=2;
	public static final int M_ETC=3;
	public String m_strNow;
	public String m_strGamePath;
	public String m_strInfoFile;
	public String m_strGameCode;
	
	public String m_strWritePath=null;
	public String m_strVersion;
	public DLInfo[] m_dlInfo=null;
	public int m_dlCnt=0;
	public boolean m_bMustDownload=false;
	Context m_context=null;
	/**
	 * Once the instance exists, later calls ignore their context until More_CloseDLSvr clears it.
	 */
	public static CommonDL More_GetInstance(Context context)
	{
		if(null==m_instance)
		{
			m_instance=new CommonDL(context);
		}
		return m_instance;
	}
	
	public static void More_CloseDLSvr()
	{
		if(null!=m_instance)
		{
			m_instance=null;
		}
	}
	
	public CommonDL(Context context){m_strWritePath=null;m_context=context;}
	/**
	 * An unknown platform or type returns right after the reset without starting netThread.
	 * m_dlInfo is not reset, so it keeps any earlier list.
	 */
	public void More_ConnectDLSvr(int p_nPlatform,int p_nType,String p_strGameCode)
	{
		boolean bThreadCall=false;
		m_strWritePath=null;
		m_strVersion=null;
		m_strGameCode=p_strGameCode;
		m_dlCnt=0;
		m_bMustDownload=false;
		if(p_nPlatform==M_SKT)
			m_strInfoFile=SKT_INFOFILE;
		else if(p_nPlatform==M_KT)
			m_strInfoFile=KT_INFOFILE;
		else if(p_nPlatform==M_LGU)
				m_strInfoFile=LGU_INFOFILE;
		else if(p_nPlatform==M_GOO_KR)
				m_strInfoFile=GKR_INFOFILE;
		else if(p_nPlatform==M_GOO_EN)
				m_strInfoFile=GEN_INFOFILE;
		else if(p_nPlatform==M_GOO_JP)
			m_strInfoFile=GJP_INFOFILE;
		else if(p_nPlatform==M_GOO_CN)
			m_strInfoFile=GCN_INFOFILE;
		else return;
		
		if(p_nType==M_BOARD)
			m_strGamePath=BOARD_PATH;
		else if(p_nType==M_GAMBLE)
			m_strGamePath=GAMBLE_PATH;
		else if(p_nType==M_ETC)
			m_strGamePath=ETC_PATH;
		else return;

		getWritablePath();		// external or internal path.

		if(m_strWritePath!=null)
		{
	    	SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyyMMdd");
			long lTime=System.currentTimeMillis();
			Date dtime = new Date(lTime);
			m_strNow=dateFormat.format(dtime);
			// date_read only checks that contime.dat yields 8 bytes; its content is never compared
			// with today.
			boolean bArg2Date=date_read();
			if(bArg2Date)
			{
				// 그럼 파일..
				m_dlCnt=getLineCount(m_strWritePath+m_strInfoFile);
				if(m_dlCnt>0)
				{
					// 여기에서 밸런싱...
					m_dlInfo=new DLInfo[m_dlCnt];
					// Every slot is filled first because insertInfoData writes the slots in
					// shuffled order.
					for(int i=0;i<m_dlCnt;i++)
					{
						m_dlInfo[i]=new DLInfo();
					}
					boolean bArg2=insertInfoData(m_strWritePath+m_strInfoFile,m_dlCnt);
					if(bArg2)
					{
						if(m_strVersion!=null)
						{
							// m_strNow is all digits, so this regex match acts as an equality test
							// against today's yyyyMMdd.
							if(!m_strVersion.matches(m_strNow))
							{
								Random rand=new Random(System.currentTimeMillis());
								int nRand=rand.nextInt();
								// nRemain is normally 0..9, so 0-2 give about a 3-in-10 refresh
								// chance on a stale list. Otherwise today's date is written to
								// contime.dat.
								int nRemain=Math.abs(nRand)%10;
								if(nRemain<3)
									bThreadCall=true;
								else
								{
									// 오늘 시간 저장.
									byte[] data=m_strNow.getBytes();
									file_write(m_strWritePath+CON_TIMEFILE, data, 0, data.length, false);
									data=null;
								}
							}
						}
					}
					else
					{
						// A parse failure or a missing listed file drops the list and sets
						// m_bMustDownload.
						bThreadCall=true;
						m_bMustDownload=true;
						m_dlInfo=null;
					}
				}
				else
				{
					bThreadCall=true;
					m_bMustDownload=false;
				}
			}
			else
			{
				bThreadCall=true;
			}
			
			if(bThreadCall)
			{
				netThread netth=new netThread(this,SVR_PORT);
				netth.start();
			}
		}
	}
	
	/**
	 * Returns null before any successful parse and after a failed one.
	 */
	public synchronized DLInfo[] More_GetDLInfo() {
		return m_dlInfo;
	}
	
	/**
	 * Falls back to internal storage when the external directory is unavailable; a null result
	 * throws inside the try. The path ends in '/' so names can be appended directly.
	 */
	void getWritablePath()
	{
		try{
			m_strWritePath=m_context.getExternalFilesDir(null).getPath()+"/";
		}
		catch(Exception e){m_strWritePath=null;}
		if(m_strWritePath==null)
		{
			try{
				m_strWritePath=m_context.getFilesDir().getPath()+"/";
			}
			catch(Exception e){m_strWritePath=null;}
		}
	}
	
	boolean existFile(String p_strFile)
	{
		File file=new File(p_strFile);
		return file.exists();
	}
	
	boolean removeFile(String p_strFile)
	{
		File file=new File(p_strFile);
		return file.delete();
	}
	
	boolean renameFile(String p_strOrgFile,String p_strDstFile)
	{
		boolean bResult=true;
		try{
			File orgFile=new File(p_strOrgFile);
			File dstFile=new File(p_strDstFile);
			bResult=orgFile.renameTo(dstFile);
		}
		catch(Exception e){bResult=false;}
		return bResult;
	}
	
	
	/**
	 * Loops because read can return fewer bytes than asked. A missing or short file ends in an
	 * exception and false.
	 */
	boolean date_read()
	{
		boolean bResult=true;
		File file=new File(m_strWritePath+CON_TIMEFILE);
		FileInputStream fis=null;
		byte[] data=new byte[8];
		int off=0, ret=0;
		try
		{
			fis=new FileInputStream(file);
			do{
				ret=fis.read(data,off,8-off);
				off+=ret;
			}while(off<8);
		}
		catch(Exception e){bResult=false;}
		finally{if(fis!=null){try{fis.close();}catch(Exception e2){}}}
		return bResult;
	}
	
	/**
	 * Creates missing parent directories first; any write error returns false.
	 */
	boolean file_write(String p_strFile,byte[] p_data,int p_nOff,int p_nLen,boolean p_bAppend)
	{
		boolean bResult=true;
		FileOutputStream fos=null;
		File file=new File(p_strFile);
		String splitPath=file.getParent();
		File tmp=new File(splitPath);
		if(tmp.isDirectory()==false)
			tmp.mkdirs();
		try
		{
			if(p_bAppend)
				fos=new FileOutputStream(p_strFile,true);
			else
				fos=new FileOutputStream(p_strFile,false);
			fos.write(p_data,p_nOff,p_nLen);
		}
		catch(Exception e){bResult=false;}
		finally{if(fos!=null){try{fos.close();}catch(Exception e2){}}}
		return bResult;
	}
	

	int getLineCount(String p_strFile)
	{
		int nCnt=0;
		BufferedReader in=null;
		try
		{
			in=new BufferedReader(new FileReader(p_strFile));
			String strRead;
			
			while((strRead=in.readLine())!=null)
			{
				if(strRead.length()<4)
					break;
				if(nCnt==0)
					m_strVersion=strRead;
				if(strRead.indexOf(m_strGameCode)==-1)
					nCnt++;
			}
		}
		catch(Exception e){nCnt=0;}
		finally{if(in!=null){try{in.close();}catch(Exception e2){}}}
		return nCnt-1;
	}
	
	/**
	 * Needs p_nCnt > 0 and m_dlInfo pre-filled with p_nCnt objects. The k-th kept entry after the
	 * header goes to m_dlInfo[rnd[k]].
	 */
	public boolean insertInfoData(String p_strFile,int p_nCnt)
	{
		boolean bResult=true;
		BufferedReader in=null;
		int[] tmp=new int[p_nCnt];
		int[] rnd=new int[p_nCnt];
		
		Random rand=new Random(System.currentTimeMillis());
		for(int i=0;i<p_nCnt;i++)
		{
			tmp[i]=i;
		}
		// Draws each value from the shrinking tmp list and shifts its tail left. Example with 3:
		// idx 1 picks 1, idx 1 picks 2, idx 0 picks 0, so rnd is 1,2,0.
		for(int i=0;i<p_nCnt;i++)
		{
			int nRand=rand.nextInt();
			int idx=Math.abs(nRand)%(p_nCnt-i);
			rnd[i]=tmp[idx];
			for(int j=idx;j<p_nCnt-1;j++)
			{
				tmp[j]=tmp[j+1];
			}
		}
		try
		{
			in=new BufferedReader(new FileReader(p_strFile));
			String strRead;
			String[] s;
			int i=0;
			while((strRead=in.readLine())!=null)
			{
				// Skips the header; after that, i-1 indexes the current kept entry.
				if(i<=0){
					i++; continue;
				}
				if(strRead.length()<4)	
					break;
				if(strRead.indexOf(m_strGameCode)!=-1)	continue;
				new StringTokenizer(strRead,",",false);
				s=strRead.split(",");
				if(s.length<2)
				{
					bResult=false;
					break;
				}
				// s[0] = filename
				int n=s[0].lastIndexOf("/");
				// Keeps only the name after the last '/', so 'img/a.png' becomes 'a.png'.
				String strFile=s[0];
				if(n!=-1)
					strFile=strFile.substring(n+1);
				
				String strUrl=null;
				// SKT lines split the URL over four comma fields, so those fields are joined
				// again.
				if(m_strInfoFile.matches(SKT_INFOFILE))
				{
					if(s.length<5)
					{
						bResult=false;
						break;
					}
					strUrl=s[1]+","+s[2]+","+s[3]+","+s[4];
				}
				else
					strUrl=s[1];
				// One listed file missing from the write path fails the whole parse.
				if(existFile(m_strWritePath+strFile))
				{
					m_dlInfo[rnd[i-1]].strFile=strFile;
					m_dlInfo[rnd[i-1]].szUrl=strUrl;
					i++;
				}
				else
				{
					bResult=false;
					break;
				}
			}
		}
		catch(Exception e){bResult=false;}
		finally{if(in!=null){try{in.close();}catch(Exception e2){}}}
		return bResult;
	}
}
