/*
 * Stores bytes in a fixed-size ring: Push writes at end, the pop methods read from head, and both
 * indexes wrap to 0 at m_bufSize. The full flag makes Push refuse new bytes, and the pop methods
 * clear it.
 */
package com.iflytek.util;

public class IflyBuf {

    
	private byte[] data;
    private int m_bufSize = 2880000;
    
    private int end;  
    private int head;  
    
    
    private boolean full= false;  
    
    public IflyBuf()  
    {  
        data = new byte[m_bufSize];  
        end = head = 0;  
        full = false;  
    }  
  
    public IflyBuf(int bufSize)  
    {  
    	m_bufSize = bufSize;
        data = new byte[m_bufSize];  
        end = head = 0;  
        full = false;  
    }  
    
    /**设置底层buf数量*/
    public void SetBufSize(int bufSize){
    	// Replaces the array and resets both indexes, discarding all stored bytes.
    	m_bufSize = bufSize;
        data = new byte[m_bufSize];
        end = head = 0;  
    }
    
    public synchronized void ClearBuf(){
    	end = head = 0;  
        full = false;  
    }
    
    /**当前数据量大小*/
    public int Size()   
    {   
        // Adding m_bufSize keeps the result non-negative when end has wrapped behind head: with a
        // size of 10, head 7 and end 2 gives (2-7+10)%10 = 5.
        return (end-head+m_bufSize)%m_bufSize;   
    }   
    
    public synchronized int  Push( byte a)  
    {  
        if(full)          
        {  
        	return -1;
        }  
        data[end++] = a;  
        if(end == head)  
        {  
            full = true;  
            end -= 2;  
        }  
        if(end>=m_bufSize){
        	end = 0;
        	if(end == head)  
            {  
                full = true;  
                end = m_bufSize-2;  
            }  
        }
        
        return 0;
          
    }
    
    /**
     * Stops at the first rejected byte and returns -1; the bytes before it stay in the buffer.
     */
    public int PushData(byte[] a , int length){
    	for(int i = 0;i< length;i++){
    		if(-1 == Push(a[i]))
    			return -1;
    	}
    	return 0;
    }
   
    public synchronized byte[] PopDataArr(int length)   
    {   
    	
    	byte[] ret = new byte[length];;   
        for(int i = 0 ; i<length;i++){
	    	ret[i] = data[head++];   
	        if(head >= m_bufSize)  {
	        	head = 0;  
	        }
        }  
        full = false;
       return ret; 
    }  
    
    /**弹出length 个byte到out中*/
    public synchronized int PopDataArrOut(byte[] out,int length)   
    {   
    	if (null == out)
    		return -1;
    	
        for(int i = 0 ; i<length;i++){
        	out[i] = data[head++];   
	        if(head >= m_bufSize)  {
	        	head = 0;  
	        }
        }  
        full = false;
       return 0; 
    }  
    
    /**
     * Copies raw positions from st up to, but not including, the parameter end, which hides the
     * field of the same name. With a size of 10, st 8 and end 2, it copies 8, 9, 0 and 1 and
     * returns 4. head is not moved.
     */
    public int GetSubData(byte[] out, int st, int end){  
    	
    	int icount = 0;
    	int cur = st;
    	while(cur != end){
    		out[icount] = data[cur++];
    		cur%= m_bufSize;
    		icount++;
    	}
    	return icount;
    }
    
    
    /**当前读取位置*/
    public int GetCurPos(){
    	return head;
    }
    
    /**取缓冲区大小*/
    public int GetBufSize(){
    	return m_bufSize;
    }
    
    /**取缓冲区数据给应用层*/
    public byte[] GetInBuf(){
    	// Returns the internal array itself, so writes through it change the stored data.
    	return data;
    }

}
