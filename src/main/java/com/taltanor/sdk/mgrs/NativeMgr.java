/*
 * Singleton native-ad manager that adds nothing to AdBaseMgr beyond its lazily created instance.
 */
package com.taltanor.sdk.mgrs;

import com.taltanor.sdk.able.AdBaseMgr;

public class NativeMgr extends AdBaseMgr
{
	private static NativeMgr inst;
	public static NativeMgr getInstance()
	{
		if(inst == null)
			inst = new NativeMgr();
		return inst;
	}
	public NativeMgr()
	{
	}
	
}
