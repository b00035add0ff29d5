/*
 * Caches CRMDevice objects built from incoming instructions under a string key taken from chosen
 * instruction bytes, and tells registered listeners when a key first appears (addnew) or its
 * cached instruction changes (onchange). Each public add variant picks how the key is built and
 * how change is judged. In sync mode it runs the matching private add2buffer at once; in async
 * mode it queues a ThreeValue that the EventTrigger thread later hands to the same add2buffer. In
 * async mode every listener call also runs on its own EventExecute thread, and stop, clear and
 * finalize end the consumer thread.
 */
package com.midenix.container;

import com.midenix.command.Instruction;
import com.midenix.core.CRMDevice;
import com.midenix.interfaces.IDeviceListner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceBuffer {
	
	public  static final int ASYN_MODEL=0;
	public  static final int SYN_MODEL=1;
	
	/**
	 * Keyed by createIndex strings, a caller's own key, or a key extended by BitHolder values; the
	 * ConcurrentHashMap lets the consumer thread write while callers read.
	 */
	private final Map<String, CRMDevice> devices = new ConcurrentHashMap<String, CRMDevice>();
	private Map<String,IDeviceListner> listeners=new ConcurrentHashMap<String,IDeviceListner>();
	
	/**
	 * Holds work between callers and EventTrigger in async mode; add throws IllegalStateException
	 * once 1500 entries wait, instead of blocking.
	 */
	private BlockingQueue<ThreeValue> insbuffer = new ArrayBlockingQueue<ThreeValue>(1500);
	/**
	 * Defaults to sync, so the single-argument constructor needs no thread.
	 */
	private int curr_model=SYN_MODEL;
	
	protected BufferType bufferType;
    
	private EventTrigger etriger;
	
	public DeviceBuffer(int model,BufferType bufferType){
		this.curr_model=model;
		this.bufferType=bufferType;
		// Only ASYN_MODEL starts the consumer, which runs until stop, clear or finalize calls
		// kill.
		if (curr_model == ASYN_MODEL) {
			etriger=new EventTrigger();
			etriger.start();
		}
	}
	
	/**
	 * 默认同步工作模式
	 */
	public DeviceBuffer(BufferType bufferType){
		this.bufferType=bufferType;
	}
	
	@Override
	public String  toString(){
		// Lists devices one per line as a running count, a tab and the device text, in the map's
		// iteration order.
		StringBuffer buffer = new StringBuffer();
		Iterator iterator = devices.entrySet().iterator();
		List<CRMDevice> tmp = new ArrayList<CRMDevice>();
		int count_ = 0;
		while(iterator.hasNext()){
			Map.Entry<String, CRMDevice> entity = (Map.Entry<String, CRMDevice>) iterator.next();
			buffer.append(count_).append("\t").append(entity.getValue().toString()).append("\n");
			count_++;
		}
		return buffer.toString();
	}
	
	
	public boolean add(Instruction ins) {
		boolean result=false;
		// Returns true in both modes; the add2buffer result is not passed back.
		if (curr_model==SYN_MODEL) {
			result = add2buffer(ins);
		}else {
			
			ThreeValue threeValue = new ThreeValue();	
			threeValue.ins=ins;
			threeValue.type=0;
			insbuffer.add(threeValue);
		}
		return true;
	}
	/**
	 * 直触发
	 * @param ins
	 */
	public void justTrigerEvent(Instruction ins) {
		// Builds a fresh device without reading or changing the cache, so addnew fires even for a
		// key already present.
		fireEvent("addnew", new CRMDevice(ins.getInst()));
	}
	
	private boolean add2buffer(Instruction instruction) {
	    // The key is bytes 0 to 4, and only bytes 5 and 6 are compared afterwards, so differences
	    // elsewhere never fire onchange.
	    String index = createIndex(instruction);	
		Object old = devices.get(index);
		if (old == null) {
			CRMDevice instance = new CRMDevice(instruction.getInst());
			devices.put(index, instance);

			fireEvent("addnew", instance);

			return true;
		} else {
			boolean flag = false;

			CRMDevice old_device = (CRMDevice) devices.get(index);
			byte[] b = instruction.getInst();
			
			//6-7位
			if (old_device.getD6() != (b[5] & 0xff)) {
				flag = true;
				old_device.setD6(b[5] & 0xff);
			}
			
			if (old_device.getD7() != (b[6] & 0xff)) {
				flag = true;
				old_device.setD7(b[6] & 0xff);
			}

			if (flag) {
				fireEvent("onchange", old_device);
			}
		}
		return false;
	}
	private boolean add2buffer(Instruction instruction, int[] builtins) {
		return add2buffer(instruction, builtins, false, false);
	}
	
	private boolean add2buffer(Instruction instruction, int[] builtins, boolean triggerAddNoCache,boolean triggerUpdateNoCache) {
		return add2buffer(instruction, createIndex(instruction, builtins), triggerAddNoCache, triggerUpdateNoCache);
	}
	
	private boolean add2buffer(Instruction instruction,String index, boolean triggerAddNoCache,boolean triggerUpdateNoCache) {
		// Change is judged by Instruction.equals against the cached instruction; a changed device
		// is replaced by a new CRMDevice instead of being updated.
		Object old = devices.get(index);
		if (old == null) {
			CRMDevice instance = new CRMDevice(instruction.getInst());
			instance.setUid(index);
			// With triggerAddNoCache the device is announced but not stored, so every later
			// instruction with this key fires addnew again.
			if(!triggerAddNoCache){
			  devices.put(index, instance);
			}
			fireEvent("addnew", instance);
		} else {
			CRMDevice olddevice=devices.get(index);
			if (!instruction.equals(olddevice.getIns())) {
				CRMDevice instance = new CRMDevice(instruction.getInst());
				instance.setUid(index);
				// With triggerUpdateNoCache the old device stays cached, so repeating the same new
				// instruction keeps firing onchange.
				if(!triggerUpdateNoCache){
				  devices.put(index, instance);
				}
				fireEvent("onchange", instance);
			}
		}
		return true;
	}
	/**
	 * 手动管理标示
	 * @param key
	 * @param instruction
	 * @return
	 */
	public boolean add(String key, Instruction instruction) {
		// Uses the key as given instead of deriving it from bytes; a key not in the cache fires
		// addnew carrying that uid.
		Object old = devices.get(key);
		if (old == null) {
			CRMDevice instance = new CRMDevice(instruction.getInst());
			instance.setUid(key);
			devices.put(key, instance);
			fireEvent("addnew", instance);
		} else {
			CRMDevice olddevice=devices.get(key);
			if (!instruction.equals(olddevice.getIns())) {
				CRMDevice instance = new CRMDevice(instruction.getInst());
				instance.setUid(key);
				devices.put(key, instance);
				fireEvent("onchange", instance);
			}
		}
		return true;
	}
	
	
	public boolean add(Instruction ins,int[] builtins) {
		boolean result=false;
		if (curr_model==SYN_MODEL) {
			result = add2buffer(ins,builtins);
		}else {
			ThreeValue threeValue = new ThreeValue();	
			threeValue.ins=ins;
			threeValue.idx=builtins;
			threeValue.type=1;
			insbuffer.add(threeValue);
		}
		return true;
	}
	
	public boolean addBitHolder(Instruction ins,int[] builtins,BitHolder... bitHolders) {
		String index=createIndex(ins, builtins);
		for(int i=0;i<bitHolders.length;i++){
			// Each holder's masked value is appended; e.g. key 16-255 with one holder value 32
			// becomes 16-255-32, so instructions equal in the builtin bytes but different in the
			// held bits get separate entries.
			index+="-"+bitHolders[i].getHolderValue();
		}
		
		boolean result=false;
		if (curr_model==SYN_MODEL) {
			result = add2buffer(ins,index,false,false);
		}else {
			ThreeValue threeValue = new ThreeValue();	
			threeValue.ins=ins;
			threeValue.key=index;
			// Type 4 carries the finished key; its trigger flags keep their false defaults.
			threeValue.type=4;
			insbuffer.add(threeValue);
		}
		return true;
	}
	
	public boolean add(Instruction ins,int[] builtins, boolean triggerAddNoCache,boolean triggerUpdateNoCache) {
		boolean result=false;
		if (curr_model==SYN_MODEL) {
			result = add2buffer(ins, builtins, triggerAddNoCache, triggerUpdateNoCache);
		}else {
			ThreeValue threeValue = new ThreeValue();	
			threeValue.ins=ins;
			threeValue.idx=builtins;
			threeValue.type=1;
			threeValue.triggerAddNoCache=triggerAddNoCache;
			threeValue.triggerUpdateNoCache=triggerUpdateNoCache;
			insbuffer.add(threeValue);
		}
		return true;
	}


	/**
	 * Compares byte by byte instead of using Instruction.equals; byte 7, ignored positions and
	 * builtin positions never count as a change.
	 */
	private boolean add2buffer(Instruction instruction, int[] builtins,
			int[] ignore) {
		//step1:获取deviceindex
		String index = createIndex(instruction, builtins);
		//step3:判断指定位置后是否不一样
		if(devices.get(index)==null){
			CRMDevice instance = new CRMDevice(instruction.getInst());
			instance.setUid(index);
			devices.put(index, instance);
			fireEvent("addnew", instance);
		}else{
			byte[] dev = devices.get(index).getIns().getInst();
			//step2：获取instruction 的指令集
			byte[] ins = instruction.getInst();
			boolean flag= false;
			// Example: builtins {0,1} and ignore {5}: a new value in byte 6 fires onchange, while
			// new values only in bytes 5 or 7 leave the cache untouched.
			for (int i = 0; i < dev.length; i++) {
				if (i==7) {
					continue;
				}
				boolean found = false;
				for (int j = 0; j < ignore.length; j++) {
					if (i == ignore[j]) {
						found = true;
						break;
					}
				}
				if (!found) {
					//判断是否在内建字节上
					boolean builtinsflag = false;
					// Builtin bytes form the key, so they already match once the lookup found an
					// entry.
					for (int j = 0; j < builtins.length; j++) {
						if (i == builtins[j]) {
							builtinsflag = true;
							break;
						}
					}
					if (!builtinsflag) {
						if (dev[i] != ins[i]) {
							flag=true;
							break;
						}
					}
				}
			}
			if (flag) {
				CRMDevice instance = new CRMDevice(instruction.getInst());
				instance.setUid(index);
				devices.put(index, instance);
				fireEvent("onchange", instance);
			}
		}
		return true;
	}
	/**
	 * 不需要检测的字节
	 * @param ins
	 * @param builtins
	 * @return
	 */
	public boolean add(Instruction ins,int[] builtins, int[] ignore) {
		boolean result=false;
		if (curr_model==SYN_MODEL) {
			result = add2buffer(ins,builtins, ignore);
		}else {
			ThreeValue threeValue = new ThreeValue();	
			threeValue.ins=ins;
			threeValue.idx=builtins;
			threeValue.ignore=ignore;
			threeValue.type=2;
			insbuffer.add(threeValue);
		}
		return true;
	}
	
	
	
	public CRMDevice getDeviceById(String deviceId){
		return devices.get(deviceId);
	}

	/**
	 * 从缓冲区删除指定的设备
	 * @param deviceId
	 * @return
	 */
	public boolean removeDeviceById(String deviceId) {
		
		// Removal is announced through onchange with the removed device, and only when the key was
		// present; the result is true either way.
		CRMDevice d0 = devices.get(deviceId);

		devices.remove(deviceId);

		if(d0!=null) {
			fireEvent("onchange", d0);
		}

		return true;
	}
	
	/**
	 * Joins the unsigned values of the listed bytes with '-'; e.g. builtins {2,4} over bytes 0x10
	 * and 0xFF give 16-255. The order of builtins matters, and an empty array yields an empty key.
	 */
	private String createIndex(Instruction instruction, int[] builtins) {
		byte[] b = instruction.getInst();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < builtins.length; i++) {
			if (i == 0) {
				sb.append(b[builtins[i]] & 0xff);
			} else {
				sb.append("-").append(b[builtins[i]] & 0xff);
			}
		}

		String index = sb.toString();
		return index;
	}

	private void fireEvent(String event, CRMDevice device) {

		Iterator entry = listeners.entrySet().iterator();
		// Event names compare ignoring case; any other name notifies nobody.
		if ("addnew".equalsIgnoreCase(event)) {
			while (entry.hasNext()) {
				Map.Entry e = (Map.Entry) entry.next();
				Object obj = e.getValue();
				IDeviceListner instance = (IDeviceListner) obj;
				// Async mode starts one thread per listener per event, so callbacks can overlap
				// and arrive out of order; sync mode calls the listener on the current thread,
				// where its exceptions reach the caller of add.
				if (curr_model == ASYN_MODEL) {
					EventExecute eventExecute = new EventExecute(instance, device, 0);
					eventExecute.start();
				}else {
					instance.onAddNewDevice(device, bufferType);
				}
			}
		} else if ("onchange".equalsIgnoreCase(event)) {
			while (entry.hasNext()) {
				Map.Entry e = (Map.Entry) entry.next();
				Object obj = e.getValue();
				IDeviceListner instance = (IDeviceListner) obj;
				if (curr_model == ASYN_MODEL) {
					EventExecute eventExecute = new EventExecute(instance, device, 1);
					eventExecute.start();
				}else {
					instance.onDeviceChange(device, bufferType);
				}
			}
		}

	}

	private String createIndex(Instruction instruction) {
		StringBuffer sb = new StringBuffer();
		byte[] b = instruction.getInst();
		// Example: leading bytes 1,2,3,4,5 give the key 1-2-3-4-5.
		sb.append(b[0] & 0xff).append("-");
		sb.append(b[1] & 0xff).append("-");
		sb.append(b[2] & 0xff).append("-");
		sb.append(b[3] & 0xff).append("-");
		sb.append(b[4] & 0xff);
		return sb.toString();
	}

	
	public List<CRMDevice> getDeviceList() {

		Iterator iterator = devices.entrySet().iterator();
		// Returns a new list of the cached devices; changing the list does not touch the cache.
		List<CRMDevice> tmp = new ArrayList<CRMDevice>();

		while (iterator.hasNext()) {
			Map.Entry<String, CRMDevice> entity = (Map.Entry<String, CRMDevice>) iterator.next();
			tmp.add(entity.getValue());
		}

		return tmp;
	}

	/**
	 * 获取满足具体条件的设备
	 * 
	 * @param filterBytes
	 * @return
	 */
	public List<CRMDevice> getDeviceList(List<byte[][]> filterBytes) {

		Iterator iterator = devices.entrySet().iterator();
		List<CRMDevice> tmp = new ArrayList<CRMDevice>();

		while (iterator.hasNext()) {
			Map.Entry<String, CRMDevice> entity = (Map.Entry<String, CRMDevice>) iterator.next();
			CRMDevice device = entity.getValue();
			// A null filter returns every device; otherwise a device is kept when any one group in
			// the list matches it.
			if (filterBytes != null) {
				boolean flag = false;
				for (byte[][] obj : filterBytes) {
					boolean result = checkByte(device.getB(),obj);
					if (result) {
						flag = true;
						break;
					}

				}
				if (flag) {
					tmp.add(device);
				}
			} else {
				tmp.add(device);
			}
		}
		return tmp;
	}
	
	private boolean checkByte(byte[] inst,byte[][] filterBytes) {
		boolean flag=true;
		// Each pair is {index, value} and all valid pairs must hold, e.g. {{3,1},{4,2}} needs byte
		// 3 equal to 1 and byte 4 equal to 2; null pairs or ones not of length 2 are skipped, so a
		// group of only those matches everything.
		for (int i = 0; i < filterBytes.length; i++) {
			if (filterBytes[i]==null||filterBytes[i].length!=2) {
				continue;
			}
			byte key=filterBytes[i][0];
			byte value=filterBytes[i][1];
			if (inst[key]==value) {
				continue;
			}else {
				flag=false;
				break;
			}
		}
		return flag;
	}


	public void clear() {
		// Unlike dataClear, this also stops the consumer thread and drops all listeners.
		devices.clear();
		stop();
	}
	/**
	 * 清空缓冲区数据
	 */
	public void dataClear() {
		devices.clear();
	}



	public void addListener(String UID, IDeviceListner listner) {
		System.out.println("add listener:"+UID);
		// A second listener under the same UID replaces the first.
		listeners.put(UID, listner);
	}

	public void removeListener(String UID) {
		System.out.println("remove listener:"+UID);
		listeners.remove(UID);
	}
	
	public Map<String,IDeviceListner> getListeners() {
		return listeners;
	}
	
	public void stop() {
		if (etriger!=null) {
			// kill also enqueues a sentinel, so a consumer blocked in take wakes up and sees
			// running is false.
			etriger.kill();
		}
		// Listeners are removed in sync mode too, where no thread exists.
		listeners.clear();
	}

	
	/**
	 * <p>Description: 推送事件线程</p>
	 */
	class EventTrigger extends Thread{
		private boolean running=true;
		public EventTrigger() {
			
		}
		public void kill() {
			running=false;
			ThreeValue threeValue = new ThreeValue();
			threeValue.type=-1;
			insbuffer.add(threeValue);
		}

		@Override
		public void run() {
			// running is checked after each take; the type -1 sentinel falls to default and the
			// loop then ends.
			while (running) {
				try {
					ThreeValue threeValue = insbuffer.take();
					if (threeValue!=null) {
						switch (threeValue.type) {
						case 0:
							DeviceBuffer.this.add2buffer(threeValue.ins);
							break;
						case 1:
							DeviceBuffer.this.add2buffer(threeValue.ins,
									threeValue.idx, threeValue.triggerAddNoCache, threeValue.triggerUpdateNoCache);
							break;
						case 2:
							DeviceBuffer.this.add2buffer(threeValue.ins,threeValue.idx, threeValue.ignore);
							break;
						case 4:
							DeviceBuffer.this.add2buffer(threeValue.ins,
									threeValue.key, threeValue.triggerAddNoCache, threeValue.triggerUpdateNoCache);
							break;
						default:
							break;
						}
					}
				} catch (Exception e) {
					// An exception from one entry is dropped, so the thread keeps consuming later
					// entries.
					continue;
				}
			}
		}
	}
	
	/**
	 * <p>Description: 执行事件线程</p>
	 */
	class EventExecute extends Thread{
		
		public IDeviceListner lstnr;
		public CRMDevice dev;
		public int type=0;
		
		public EventExecute(IDeviceListner lstnr,CRMDevice dev,int type) {
			this.lstnr=lstnr;
			this.dev=dev;
			this.type=type;
		}

		@Override
		public void run() {
			// Type 0 maps to onAddNewDevice and any other type to onDeviceChange.
			if (type==0) {
				lstnr.onAddNewDevice(dev, bufferType);
			}else {
				lstnr.onDeviceChange(dev, bufferType);
			}
		}
		
		
		
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Calls kill when the collector finalizes this buffer; in sync mode there is no thread to
		// end.
		if (etriger!=null) {
			etriger.kill();
		}
		
	}
	/**
	 * <p>Description: 中间对象</p>
	 */
	class ThreeValue{
		public Instruction ins;
		public String key;
		public int[] idx;
		public int[] ignore;
		/**
		 * Fields used per type: 0 uses ins; 1 uses ins, idx and both flags; 2 uses ins, idx and
		 * ignore; 4 uses ins and key; -1 marks the stop sentinel.
		 */
		public int type=0;//0表示非内建索引，1表示内建索引
		
		/**
		 * Set only by the four-argument add and read only for types 1 and 4.
		 */
		public boolean triggerAddNoCache=false;
		
		public boolean triggerUpdateNoCache=false;
		
	}
}
