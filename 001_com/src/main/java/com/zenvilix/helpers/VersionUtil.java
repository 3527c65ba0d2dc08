/*
 * Static predicates that read a RequestData's client platform, source and version code to decide
 * whether a request qualifies. sdzz20, sdzz24 and sdzz25 share one shape: a null version code
 * gives false, a channel containing "l" gives true, then per-platform and per-source version
 * cutoffs decide. sdzz23 runs HelpRepay exclusions before its channel check, and h5NeedImgCode
 * returns true except in one case.
 */
package com.zenvilix.helpers;

import com.zenvilix.dto.BorrowBill;
import com.zenvilix.dto.reqresp.RequestData;

import org.apache.commons.lang3.StringUtils;

public class VersionUtil
{
	/**
	 * Whether the request comes from an fqgj iPhone build at or below version 1325.
	 */
	public static boolean fqgjSdzz17(RequestData rd) {
		// The null check comes before the comparison, so && short-circuits and an absent Integer
		// is never unboxed.
		if ("iphone".equalsIgnoreCase(rd.getAppClient()) 
				&& "fqgj".equalsIgnoreCase(rd.getFrom())
				&& rd.getVersionCode() != null 
				&& rd.getVersionCode() <= 1325) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean sdzz20(RequestData rd) {
		if (rd.getVersionCode() == null) {
			return false;
		} else {
			boolean isH5 = StringUtils.isNotEmpty(rd.getChannel()) && rd.getChannel().contains("l");
			if (isH5) return true;
		}
		
		// These cutoffs are inclusive: an iphone fqgj build 1361 passes, while 1360 falls through
		// to false. fqgj, app and jkzjApp each have their own cutoff.
		if ("iphone".equalsIgnoreCase(rd.getAppClient())) {
			if ("fqgj".equalsIgnoreCase(rd.getFrom())
					&& rd.getVersionCode() >= 1361) {
				return true;
			} else if ("app".equalsIgnoreCase(rd.getFrom())
					&& rd.getVersionCode() >= 1131) {
				return true;
			} else if ("jkzjApp".equalsIgnoreCase(rd.getFrom())
					&& rd.getVersionCode() >= 1000161) {
				return true;
			}
		}
		
		if ("android".equalsIgnoreCase(rd.getAppClient())) {
			if ("fqgj".equalsIgnoreCase(rd.getFrom())
					&& rd.getVersionCode() >= 56) {
				return true;
			} else if ("app".equalsIgnoreCase(rd.getFrom())
					&& rd.getVersionCode() >= 26) {
				return true;
			} else if ("jkzjApp".equalsIgnoreCase(rd.getFrom())
					&& rd.getVersionCode() >= 23) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Order matters: the HelpRepay exclusions run before the channel check. An iphone app build
	 * 1145 asking for HelpRepay returns false even on a channel containing "l", while the same
	 * build for another bill type passes the > 1141 test.
	 */
	public static boolean sdzz23(RequestData rd) {
		if (rd.getVersionCode() == null) {
			return false;
		} // older "app" builds are excluded for HelpRepay requests
		else if ("iphone".equalsIgnoreCase(rd.getAppClient())
				&& "app".equalsIgnoreCase(rd.getFrom()) 
				&& rd.getVersionCode() < 1153
				&& rd.getApp() == BorrowBill.BillType.HelpRepay.getValue()) {
			return false;
		} else if ("android".equalsIgnoreCase(rd.getAppClient())
				&& "app".equalsIgnoreCase(rd.getFrom()) 
				&& rd.getVersionCode() < 32
				&& rd.getApp() == BorrowBill.BillType.HelpRepay.getValue()) {
			return false;
		} else {
			boolean isH5 = StringUtils.isNotEmpty(rd.getChannel()) && rd.getChannel().contains("l");
			if (isH5) return true;
		}
		
		if ("iphone".equalsIgnoreCase(rd.getAppClient()) 
				&& "app".equalsIgnoreCase(rd.getFrom())
				&& rd.getVersionCode() > 1141) {
			return true;
		} else if ("android".equalsIgnoreCase(rd.getAppClient()) 
				&& "app".equalsIgnoreCase(rd.getFrom())
				&& rd.getVersionCode() > 29) {
			return true;
		}
		
		return false;
	}
	
	public static boolean sdzz24(RequestData rd) {
		if (rd.getVersionCode() == null) {
			return false;
		} else {
			boolean isH5 = StringUtils.isNotEmpty(rd.getChannel()) && rd.getChannel().contains("l");
			if (isH5) return true;
		}
		
		// Cutoffs are exclusive and cover only the app source: iphone from 1152 and android from
		// 32. Other sources pass only through the channel check.
		if ("iphone".equalsIgnoreCase(rd.getAppClient()) 
				&& "app".equalsIgnoreCase(rd.getFrom())
				&& rd.getVersionCode() > 1151) {
			return true;
		} else if ("android".equalsIgnoreCase(rd.getAppClient()) 
				&& "app".equalsIgnoreCase(rd.getFrom())
				&& rd.getVersionCode() > 31) {
			return true;
		}
		
		return false;
	}
	
	public static boolean sdzz25(RequestData rd) {
		if (rd.getVersionCode() == null) {
			return false;
		} else {
			boolean isH5 = StringUtils.isNotEmpty(rd.getChannel()) && rd.getChannel().contains("l");
			if (isH5) return true;
		}
		
		// Same shape as sdzz24 with later cutoffs: iphone from 1162, android from 35.
		if ("iphone".equalsIgnoreCase(rd.getAppClient()) 
				&& "app".equalsIgnoreCase(rd.getFrom())
				&& rd.getVersionCode() > 1161) {
			return true;
		} else if ("android".equalsIgnoreCase(rd.getAppClient()) 
				&& "app".equalsIgnoreCase(rd.getFrom())
				&& rd.getVersionCode() > 34) {
			return true;
		}
		
		return false;
	}
	
	public static boolean h5NeedImgCode(RequestData rd) {
		boolean isH5 = StringUtils.isNotEmpty(rd.getChannel()) && rd.getChannel().contains("l");
		// False only for a channel containing "l" with version code exactly 1; a null version code
		// or any other case gives true.
		if (isH5 && rd.getVersionCode() != null && rd.getVersionCode() == 1) {
			return false;
		} else {
			return true;
		}
	}
}
