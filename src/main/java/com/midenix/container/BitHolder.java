/*
 * Keeps only chosen bits of a byte: callers set a value and bit positions, and getHolderValue
 * masks the value down to those positions.
 */
package com.midenix.container;

public class BitHolder {
	private byte value;
	private int[] holderIndexs;
	
	public BitHolder(){
		
	}
	
	public BitHolder(byte value,int[] holderIndexs){
		this.value=value;
		this.holderIndexs=holderIndexs;
	}
	
	public byte getValue() {
		return value;
	}
	public void setValue(byte value) {
		this.value = value;
	}
	public int[] getHolderIndexs() {
		return holderIndexs;
	}
	public void setHolderIndexs(int[] holderIndexs) {
		this.holderIndexs = holderIndexs;
	}
	/**
	 * 占位
	 * @return
	 */
	public byte getHolderValue(){
		byte temp=0;
		// The mask is the sum of 1<<index, which equals an OR when the indices are distinct 0 to
		// 7; e.g. main's 0x12 with index 5 masks with 0x20 and prints 0.
		for(int i=0;i<holderIndexs.length;i++){
			temp+=(1<<holderIndexs[i]);
		}
		
		temp=(byte) (value & temp);
		
		return temp;
	}
	public static void main(String[] args) {
		BitHolder bitHolder=new BitHolder();
		bitHolder.setValue((byte) 0x12);
		bitHolder.setHolderIndexs(new int[]{5});
		System.out.println(bitHolder.getHolderValue());
	}
}
