/*
 * A shared singleton that runs the config, picture and jar tasks for the payment screen on a pool
 * of three threads, and loads the payment class from a jar. init must be called before
 * loadPayAsync, because it sets the context and creates the executor; every init call creates a
 * new pool. onDestroy shuts the current pool down.
 */
package com.tencent.mobileqq.thirdpay.jar;

import android.content.Context;

import com.tencent.mobileqq.thirdpay.iface.IPay;
import com.tencent.qphone.base.util.QLog;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mqq.manager.Manager;

public class JarManager implements Manager{
	private static JarManager instance = null;
	private JarManager(){
		
	}
	
	public static synchronized JarManager getInstance(){
		if(instance == null){
			instance = new JarManager();
		}
		
		return instance;
	}
	
	Context context;
	private ExecutorService executor;
	public synchronized void init(Context context){
		this.context = context;
		executor = Executors.newFixedThreadPool(3);
	}
	
	public void loadPayAsync(String jsonInfo, String payType, JarLoadListener listener){
		if(QLog.isColorLevel()){
			QLog.d("JarManager", 2, "handleJarInfo, " + payType + ", " + jsonInfo);
		}
		
		ConfigCheckTask configTask = new ConfigCheckTask(this, jsonInfo, payType, listener);
		// The three tasks share a pool of three threads, so they can run at the same time and
		// finish in any order.
		executor.execute(configTask);
		
		PicDownloadTask picTask = new PicDownloadTask(this, jsonInfo, payType, listener);
		executor.execute(picTask);
		
		JarLoadTask jarTask = new JarLoadTask(this, jsonInfo, payType, listener);
		executor.execute(jarTask);
	}
	
	/**
	 * Loads payImplClass through a DexClassLoader whose parent is the app's class loader, and
	 * creates it with its no-argument constructor. Returns null if the file is missing or the
	 * class cannot be found or instantiated. A class that is not an IPay throws ClassCastException
	 * to the caller.
	 */
	final IPay loadPay(String jarPath, String payImplClass){
		File file = new File(jarPath);
		if(file.exists()){
			String jarPath4Dex = file.getAbsolutePath();
			String dexOutPutPath = JarPaths.getOptimizedDir(context);
			String libPath = JarPaths.getLibraryDir(context);
			DexClassLoader cl = new DexClassLoader(jarPath4Dex, dexOutPutPath, libPath,
					context.getClassLoader());

			try {
				Class<?> loadClass = cl.loadClass(payImplClass);
				return (IPay)loadClass.newInstance();
			} catch (ClassNotFoundException e) {
				if(QLog.isColorLevel()){
					QLog.e("JarManager", 2, "", e);
				}
			} catch (InstantiationException e) {
				if(QLog.isColorLevel()){
					QLog.e("JarManager", 2, "", e);
				}
			} catch (IllegalAccessException e) {
				if(QLog.isColorLevel()){
					QLog.e("JarManager", 2, "", e);
				}
			} 
		}
		
		return null;
	}

	@Override
	public void onDestroy() {
		if(QLog.isColorLevel()){
			QLog.d("JarManager", 2, "JarManager, OnDestroy");
		}
		
		if(executor != null){
			executor.shutdown();
		}
	}
}
