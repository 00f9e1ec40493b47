/*
 * Drives a printer over a USB or serial port through one shared object. A static factory builds
 * the object, and the constructor installs a static port. Text, commands, images and format
 * settings become byte arrays, and every one of them passes through sendBytes. sendBytes splits
 * large payloads into fixed-size chunks for serial and USB ports. queryStatus writes a three-byte
 * query and polls read for a reply, and getCurrentStatus turns those replies into status codes.
 * close, and openConnection when the open fails, clear the singleton so the next factory call
 * builds a new object and port.
 */
package printer;

import android.graphics.Bitmap;
import android.os.Handler;

import com.printer.sdk.application.MyApplication;
import com.printer.sdk.serial.SerialPort;

import printer.port.UsbPort;
import printer.util.HexUtil;
import printer.util.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * Holds the process-wide printer handle; instance and port are static, so every caller shares one
 * port whichever object they hold.
 */
public class PrinterInstance {
	/**
	 * Set by whichever factory runs first; getInstance and getSerialInstance share it, so once it
	 * is set the other factory returns the existing object and ignores its own arguments.
	 */
	public static PrinterInstance instance;
	/**
	 * Replaced by every constructor call, so it belongs to the newest object; when null, sendBytes
	 * and read return -1, openConnection returns false and the USB helpers return at once.
	 */
	public static PrinterPort port; //连接
    public MyApplication application;
    /**
     * Charset name used by sendText; a name the runtime does not support makes sendText fall back
     * to the platform default charset.
     */
    public String encoding = "gb18030";

	public PrinterInstance() {
		// 日志
        Logger.init(Logger.config);
        application = MyApplication.getInstance();
		// The application object is handed to UsbPort, so this constructor always selects USB.
		port = new UsbPort(application);
	}
	
	
	/**
	 * 
	 * @param bus 设备名
	 * @param baudrate 波特率
	 * @param dataBits 数据位
	 * @param stopBits 停止位
	 */
	public PrinterInstance(File bus, int baudrate, int dataBits, int stopBits, Handler handler) {
		// 日志
        Logger.init(Logger.config);
		// Exceptions from the serial port constructor are swallowed, so getSerialInstance still
		// returns an object, and its null port shows up later as -1 from sendBytes and false from
		// openConnection.
		try {
			// If this throws, the static port is cleared.
			port = new SerialPort(bus, baudrate, dataBits, stopBits, handler);
		} catch (Exception e) {
			e.printStackTrace();
			port = null;
		}
	}
	
	/**
	 * Synchronized on the class so concurrent first calls build only one object; the serial
	 * parameters take effect only when no instance exists yet.
	 */
	public synchronized static PrinterInstance getSerialInstance(File bus, int baudrate, int dataBits, int stopBits, Handler handler) {
		if (null == instance) {
			instance =  new PrinterInstance(bus, baudrate, dataBits, stopBits, handler);
		}
		return instance;		
	}
	
	/**
	 * Lazily builds the USB-backed instance; if a serial instance already exists, it is returned
	 * unchanged.
	 */
	public synchronized static PrinterInstance getInstance() {
		if (null == instance) {
			instance =  new PrinterInstance();
		}
		return instance;
	}
	
	/** 发送字节数组
	 * @param srcData 要发送的数据
	 * @return 发送数据的长度
	 */
	public int sendBytes(byte[] srcData){
		// Returns -1 for no port, -2 for null or empty data and -3 when a write reports a negative
		// count or a pause is interrupted; otherwise it returns the full input length, not a sum
		// of write results.
		Logger.info("PrinterInstance", "jdoe at PrinterInstance.java sendBytesData() -------begin");
        if (null == port) {
        	Logger.error("PrinterInstance", "jdoe at PrinterInstance.java sendBytesData() sendBytesData failed! myPrinterPort is null");
           return -1;
        }
        if (null == srcData || 0 == srcData.length) {
        	Logger.error("PrinterInstance", "jdoe at PrinterInstance.java sendBytesData() sendBytesData failed! srcData is null or srcData has no srcData!");
            return -2;
        }
        // 对一个大数据包进行分包处理
        if (port instanceof SerialPort) {
        	//以512的个数分包，分次发送数据
        	int serialdata_number = srcData.length / 512;
        	// Example: 1100 bytes gives serialdata_number 2, so packets at offsets 0 and 512 are
        	// written with a 20 ms pause after each, then the 76-byte remainder at offset 1024;
        	// serialBytes1 is refilled for each packet.
        	byte[] serialBytes1 = new byte[512];
        	byte[] serialByte2 = new byte[srcData.length - (serialdata_number * 512)];
        	// When the length is an exact multiple of 512, serialByte2 has length zero and that
        	// empty array is still written after the loop.
        	if (srcData.length / 512 >= 1) {
        		for (int i = 0; i <= serialdata_number -1; i++) {
        			System.arraycopy(srcData, i * 512, serialBytes1, 0, 512);
        			// Each full packet write and the final remainder write can produce -3.
        			if (port.write(serialBytes1) < 0) {
        				Logger.error("PrinterInstance", "jdoe at PrinterInstance.java sendBytesData() sendBytesData failed! 第" + i + "包发送失败");
        				return -3;
        			}
        			//休眠20ms,防止读取数据错误
        			try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
						// Restores the interrupt flag before returning -3; packets already written
						// stay sent.
						Thread.currentThread().interrupt();
						return -3;
					}
        		}
        		System.arraycopy(srcData, serialdata_number * 512, serialByte2, 0, srcData.length - (serialdata_number * 512));
            	int bytesWritten_Serial = port.write(serialByte2);  
            	if (bytesWritten_Serial < 0) {
            		Logger.error("PrinterInstance", "jdoe at PrinterInstance.java sendBytesData() sendBytesData failed! 第" + serialdata_number + "包发送失败");
            		return -3;
            	}
			} else {
				//数据小于512的直接发送
				int bytesWritten_Serial = port.write(srcData);  
				if (bytesWritten_Serial < 0) {
            		Logger.error("PrinterInstance", "jdoe at PrinterInstance.java sendBytesData() sendBytesData failed! SerialPort 第" + serialdata_number + "包发送失败");
            		return -3;
            	}
			}
        } else if(port instanceof UsbPort){
        	//以16*1024的个数分包，分次发送数据
        	int usbdata_number = srcData.length / (16*1024);
        	// Example: 40000 bytes gives usbdata_number 2, so two 16384-byte chunks go out with a
        	// 5 ms pause after each, then the 7232-byte remainder at offset 32768.
        	byte[] usbBytes1 = new byte[16*1024];
        	byte[] usbByte2 = new byte[srcData.length - (usbdata_number*16*1024)];
        	if (srcData.length / (16*1024) >= 1) {
        		for (int j = 0; j <= usbdata_number -1; j++) {
        			System.arraycopy(srcData, j * 16*1024, usbBytes1, 0, 16*1024);
        			if (port.write(usbBytes1) < 0) {
        				Logger.error("PrinterInstance", "jdoe at PrinterInstance.java sendBytesData() sendBytesData failed! USBPort 第" + j + "包发送失败");
        				return -3;
        			}
        			//休眠5ms,防止数据丢失
        			try {
        				Thread.sleep(5);
        			} catch (InterruptedException e) {
        				e.printStackTrace();
        				Thread.currentThread().interrupt();
        				return -3;
        			}
        		}
        		System.arraycopy(srcData, usbdata_number*16*1024, usbByte2, 0, srcData.length - (usbdata_number*16*1024));
        		int bytesWritten_USB = port.write(usbByte2);  
        		if (bytesWritten_USB < 0) {
        			Logger.error("PrinterInstance", "jdoe at PrinterInstance.java sendBytesData() sendBytesData failed! USBPort 第" + usbdata_number + "包发送失败");
        			return -3;
        		}
			} else {
				int bytesWritten_USB = port.write(srcData);  
				if (bytesWritten_USB < 0) {
					Logger.error("PrinterInstance", "jdoe at PrinterInstance.java sendBytesData() sendBytesData failed! USBPort 第" + usbdata_number + "包发送失败");
            		return -3;
            	}
			}
        } else {
			// A port that is neither serial nor USB gets the whole array in one write, with no
			// chunking or pauses.
			int sendlength = port.write(srcData);
			if (sendlength < 0) {
				Logger.error("PrinterInstance", "jdoe at PrinterInstance.java sendBytesData() sendBytesData failed! BluetoothPort|WifiPort发送失败");
        		return -3;
			}
		}
        Logger.info("PrinterInstance", "jdoe at PrinterInstance.java sendBytesData() sendBytesData success!");
        Logger.info("PrinterInstance", "jdoe at PrinterInstance.java sendBytesData() -------end");
        return srcData.length;
    }
	/**
	 * 发送文字
	 * @param srcStr
	 * @return
	 */
	public int sendText(String srcStr) {
		// srcStr must not be null, because getBytes would throw NullPointerException before
		// sendBytes could reject it; an empty string yields -2 from sendBytes.
		byte[] srcData;
		try {
			if (encoding != "") {
				srcData = srcStr.getBytes(encoding);
			}else{
				srcData = srcStr.getBytes("gbk");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// An unsupported charset name falls back to the platform default encoding instead of
			// failing the send.
			srcData = srcStr.getBytes();
		}
		return sendBytes(srcData);
	}
	
	/**
	 * 打印命令
	 * @param cmd
	 * @return
	 */
	public int sendCommand(PrintCommand cmd) {
		return sendBytes(cmd.getBytes());
	}
	
	/**
	 * 打印图片
	 * @param bitmap: bitmap对象
	 * @param alignType: 对齐方式
	 */
	public void printImage(Bitmap bitmap, PrinterConstants.Align alignType, int limitWidth, int level) {
		Logger.info("PrinterInstance", "jdoe at PrinterInstance.java printImage(Bitmap bitmap, PAlign alignType, int left, int level) ----begin");
		byte[] data = HexUtil.bitmapToBytes(bitmap, alignType, limitWidth, level);
		// The sendBytes result is discarded, so a failed write shows only in the log.
		sendBytes(data);
		Logger.info("PrinterInstance", "jdoe at PrinterInstance.java printImage(Bitmap bitmap, PAlign alignType, int left, int level) ----end");
	}
	
	/**
	 * 设置文字格式封装部分命令
	 * @param hight 文字的高度：0；1
	 * @param width 文字的宽度：0-7
	 * @param space 文字间距:0-7
	 * @param bold 加粗：0；1
	 * @param underline 下划线：0；1
	 */
	public void setTextFormat(int hight, int width, int space, int bold, int underline) {
		//设置文字格式	
		// bit0 :0-8*16点字体，1-12*24点字体
		// bit3 :0-取消加粗，1-字体加粗
		// bit7 :0-取消下划线，1-字体单下划线
		byte italicByte = 0;
		// Example: hight 1, bold 1 and underline 1 set bits 0, 3 and 7, giving 0x89, which the
		// compound assignment narrows into the byte; any value outside 0 and 1 leaves its bit
		// clear.
		switch (hight) {
		case 0:italicByte |= 0<<0;break;
		case 1:italicByte |= 1<<0;break;
		}
		switch (bold) {
		case 0:italicByte |= 0<<3;break;
		case 1:italicByte |= 1<<3;break;
		}
		switch (underline) {
		case 0:italicByte |= 0<<7;break;
		case 1:italicByte |= 1<<7;break;
		}
		byte[] Italc = new byte[]{
				27, 0x21, italicByte
		};

		// The style bytes and the scale bytes go out as two separate writes, style first, and
		// neither return code is checked.
		sendBytes(Italc);
		//设置字号
		// bit6 bit5 bit4 : 有效范围0~7 字号放大值 0~7个放大1到8倍
		byte scaleByte = 0;
		// Width lands in bits 4 to 6; values outside 0 to 7 match no case and leave those bits
		// clear.
		switch (width) {
		case 0:scaleByte |= 0<<4;break;
		case 1:scaleByte |= 1<<4;break;
		case 2:scaleByte |= 2<<4;break;
		case 3:scaleByte |= 3<<4;break;
		case 4:scaleByte |= 4<<4;break;
		case 5:scaleByte |= 5<<4;break;
		case 6:scaleByte |= 6<<4;break;
		case 7:scaleByte |= 7<<4;break;
		}
		if (space < 0|space > 7) {
			space = 0;
		}
		// Spacing fills the low three bits, so width 3 and space 2 give 0x30 | 0x02 = 0x32.
		scaleByte |= space;
		byte[] Scale = new byte[]{
				0x1D, 0x21, scaleByte
		};
		sendBytes(Scale);
	}
	
	
	/**
	 * 设置打印格式:单独调用
	 * @param byteCmd
	 *            0:换行
	 *            1:搜索黑标
	 *            4:出纸N个点
	 *            11:行间距缩小
	 *            13:暂停打印
	 */
	public void setSpecialCommand(int byteCmd, int theNum) {
		// The first two bytes depend on byteCmd and the last is theNum; a byteCmd with no case,
		// such as 2, still sends two zero bytes followed by theNum.
		byte[] SetPaper = new byte[3];

		switch (byteCmd) {
		case 0: //换行
			SetPaper[0] = 0x1B;
			SetPaper[1] = 0x4A;
			break;
		case 1: //搜索黑标
			SetPaper[0] = 0x1B;
			SetPaper[1] = 0x64;
			break;
		case 4: //出纸N个点
			SetPaper[0] = 0x1B;
			SetPaper[1] = 0x56;
			break;
		case 13: //暂停打印
			SetPaper[0] = 0x1B;
			SetPaper[1] = 0x61;	
			// For this command theNum is limited to 0, 1 or 2, and anything else becomes 0.
			if (theNum > 2|theNum < 0) {
				theNum = 0;
			}
			break;
		case 11: //行间距缩小
			SetPaper[0] = 0x1B;
			SetPaper[1] = 0x20;
		// Case 11 has no break and falls into the empty default, which changes nothing.
		default:
		}
		// The cast keeps only the low eight bits, so theNum 300 is sent as 44.
		SetPaper[2] = (byte)theNum;
		sendBytes(SetPaper);
	}

	/**
	 * 读取返回数据
	 * @param buffer 存放返回的数据
	 * @return
	 */
	public int read(byte[] buffer) {
		// Returns -1 with no port and -2 for a null or empty buffer; otherwise it passes the
		// port's read result through unchanged.
		Logger.info("PrinterInstance", "jdoe at PrinterInstance.java read() -------begin");
		if (null == port) {
        	Logger.error("PrinterInstance", "jdoe at PrinterInstance.java read() sendBytesData failed! myPrinterPort is null");
           return -1;
        }
        if (null == buffer || 0 == buffer.length) {
        	Logger.error("PrinterInstance", "jdoe at PrinterInstance.java read() sendBytesData failed! buffer == null || buffer.length == 0");
            return -2;
        }
        Logger.info("PrinterInstance", "jdoe at PrinterInstance.java read() -------end");
        return  port.read(buffer);
	}
	
	/**
	 * @param byteNum 查询对象:
	 *                     2:查询打印机开盖
	 *                     3:发送10 04 03
	 *                     4:查询打印机纸状态
	 * @return 查询打印机的某种状态，并返回
	 */
	public byte queryStatus(int byteNum) {
		Logger.info("PrinterInstance", "jdoe at PrinterInstance.java getData() ----begin");
		// Runs up to three rounds, each sending the query and then trying up to ten reads into a
		// fresh 1024-byte buffer 50 ms apart, so a silent printer costs about 1.5 s of pauses
		// before -1.
		byte dataFromPrinter = -1;
		byte[] SendData = new byte[3];
		SendData[0] = 0x10;
		SendData[1] = 0x04;
		try {
			// byteNum values other than 2, 3 and 4 leave the third byte zero and still send the
			// query.
			switch (byteNum) {
			case 2:	SendData[2] = 0x02; break;
			case 3: SendData[2] = 0x03; break;
			case 4: SendData[2] = 0x04; break;
			}
			int readLength = 0; //读到的数据长度
			int sendLength = 0;
			for (int i = 0; i < 3; i++) {
				sendLength = sendBytes(SendData);
				//发送失败
				if (sendLength <= 0) {
					// Any non-positive sendBytes code counts as a failed send; the third failure
					// returns -2, and earlier failures wait 50 ms and retry.
					if (i == 2) {
						Logger.error("PrinterInstance", "jdoe at PrinterInstance.java getData()多次发送失败，sendLength<=0");
						return -2;
					} else {
						Logger.error("PrinterInstance", "jdoe at PrinterInstance.java getData() 第" + i + "次发送10 04 0"
								                             + byteNum + "失败，重新发送");
						Thread.sleep(50);
						continue;
					}
				}
				//发送成功，尝试多次读取数据
				int j = 0;
				for (j = 0; j < 10; j++) {
					byte[] receiveBytes = new byte[1024];
					readLength = read(receiveBytes);
					Logger.info("jdoe ", "jdoe at PrinterInstance.java getData() 第" + j + "次读取到的数据长度：" + readLength);
					if (readLength <= 0) {
						Thread.sleep(50);
						continue;
					} else {
						byte[] realDatas = new byte[readLength];
						System.arraycopy(receiveBytes, 0, realDatas, 0, readLength);
						// Only the last byte of the first non-empty read is kept; a 3-byte read
						// returns receiveBytes[2].
						dataFromPrinter = realDatas[readLength-1];
						Logger.info("jdoe ", "jdoe at PrinterInstance.java getData() 读取到打印机返回：" + dataFromPrinter);
						return dataFromPrinter;
					}
				}
				// Reached when all ten reads came back empty; on the third round this returns -1,
				// otherwise the outer loop resends the query.
				if (readLength <= 0) {
					//发送成功，10次后都未正确读取到数据
					if (i == 2) {
						Logger.error("PrinterInstance", "jdoe at PrinterInstance.java getData() 多次发送成功，但未正常读取到返回，通信异常");
						return -1;
					} else {
						Logger.error("PrinterInstance", "jdoe at PrinterInstance.java getData() 第" + i + "次发送成功后，10次都未接收到打印机返回，readLength<=0，"
								                          + "重新发送");
					}
				} 
			}	
		} catch (InterruptedException e) {
			// An interruption during any pause ends the query with -1, the same code as no reply.
			e.printStackTrace();
			Logger.error("PrinterInstance", "jdoe at PrinterInstance.java getDatas() Exception! e.getMessage()=" + e.getMessage());
			return -1;
		}
		Logger.info("PrinterInstance", "jdoe at PrinterInstance.java getData() ----begin");
		return -1;
	}
	
	/**
	 * 打开设备链接
	 * @return
	 */
	public boolean openConnection() {
		boolean openPort_flag = false;
		Logger.info("PrinterInstance", "jdoe at PrinterInstance.java openConnection()  ----begin");
		if (port == null) {
			Logger.error("PrinterInstance", "jdoe at PrinterInstance.java openConnection() no init the printer and myPrinterPort is null");
			return false;
		}
		if (port instanceof UsbPort) {
			openPort_flag = port.open();
		} else {
			openPort_flag = port.open();
		}
		// A failed open drops the singleton so the next factory call builds a new object; the
		// static port stays set until a constructor replaces it.
		if (!openPort_flag) {
			instance = null;
		}
		Logger.error("PrinterInstance", "jdoe at PrinterInstance.java openConnection() ----end");
		return openPort_flag;
	}
	
	/**
	 * 关闭设备链接
	 */
	public void close() {
		if (port == null) {
			Logger.error("printer", "close failed! myPrinterPort is null");
		}else {
			port.close();
		}
		// The singleton is cleared even when there was no port; port itself stays until a
		// constructor replaces it.
		instance = null;
	}
	
	/**
	 * 打印机复位操作
	 */
	public void reset() {
		sendBytes(new byte[]{0x1B, 0x40});
	}
	
	/**
	 * 通过USB端口发送数据，端口返回true时关闭连接
	 */
	public void sendWithFlag(int ifpend,byte[] data){
		if (null == port) {
	        return;
	     }
		// Only a UsbPort takes part, so other port types never receive the data; a true result
		// from the port closes the connection and clears the singleton.
		if (port instanceof UsbPort) {
			if(((UsbPort) port).sendWithFlag(ifpend,data)){
				close();
			}
		}
	}
	
	/**
	 * Closes the connection and clears the singleton when the USB port reports busy; non-USB ports
	 * and a null port are left alone.
	 */
	public void stopUsbIfBusy(){
		if (null == port) {
	        return;
	     }
		if (port instanceof UsbPort) {
			if(((UsbPort)port).isBusy()){
				close();
			}
		}
	}
	
	/**
	 * Same as stopUsbIfBusy but keyed on the port's pending state.
	 */
	public void stopUsbIfPending(){
		if (null == port) {
	        return;
	     }
		if (port instanceof UsbPort) {
			if(((UsbPort)port).isPending()){
				close();
			}
		}
	}
	
	/**
	 * 获取打印机的当前状态
	 */
	public int getCurrentStatus() {
		// Checks the cover first and skips the paper query when that query fails or reports open.
		// Codes: 0 ready, -1 no reply, -5 send failure, -4 cover bit 0x04 set, -2 both 0x60 paper
		// bits set, -3 both 0x0C paper bits set.
		Logger.info("PrinterInstance","jdoe at PrinterInstance.java getCurrentStatus() ----begin");
		//查询打印机是否开盖
		int coverStatus = -1; //打印机开盖状态
		coverStatus = queryStatus(2);
		Logger.info("PrinterInstance","jdoe at PrinterInstance.java getCurrentStatus() 10 04 02 查询打印机开盖状态的返回值 uncapData:" + coverStatus);
		switch (coverStatus) {
		case -1: //未读取到返回
			Logger.error("PrinterInstance","jdoe at PrinterInstance.java getCurrentStatus() 查询打印机开盖状态：写入数据失败");
			return -1;
		case -2: //发送失败
			Logger.error("PrinterInstance","jdoe at PrinterInstance.java getCurrentStatus() 查询打印机开盖状态：读数据失败");
			return -5;
		default: //通信正常
			// The byte is sign-extended to int, but the mask tests only low bits, so a reply of
			// 0xE4 (-28 as an int) still yields 0x04 and returns -4.
			if ((coverStatus & 0x04) != 0) {
				//打印机开盖
				Logger.info("PrinterInstance","jdoe at PrinterInstance.java getCurrentStatus() 查询打印机开盖状态：开盖");
				return -4;
			} 
			break;
		}
		//查询打印机纸状态
		int paperStatus = -1; //打印机纸状态
		paperStatus = queryStatus(4);
		Logger.info("PrinterInstance","jdoe at PrinterInstance.java getCurrentStatus() 10 04 04 查询打印机纸状态的返回值 paperData"+paperStatus);
		switch (paperStatus) {
		case -1: //未读取到返回
			Logger.error("PrinterInstance","jdoe at PrinterInstance.java getCurrentStatus() 查询打印机纸状态：写入数据失败");
			return -1;		
		case -2: //发送失败
			Logger.error("PrinterInstance","jdoe at PrinterInstance.java getCurrentStatus() 查询打印机纸状态：读数据失败");
			return -5;		
		default: //通信正常
			// Example: reply 0x72 masks to 0x60 and returns -2, while 0x1E masks to 0x00 here and
			// to 0x0C below and returns -3; when both bit pairs are set, the -2 test wins.
			if ((paperStatus & 0x60) == 0x60) {
				//打印机缺纸
				Logger.error("PrinterInstance","jdoe at PrinterInstance.java getCurrentStatus() 查询打印机纸状态：缺纸");
				return -2;
			} else if ((paperStatus & 0x0C) == 0x0C) {
				Logger.error("PrinterInstance","jdoe at PrinterInstance.java getCurrentStatus() 查询打印机纸状态：纸将尽");
				return -3;
			}
		}
		Logger.info("PrinterInstance","jdoe at PrinterInstance.java getCurrentStatus() ----end");
		// A reply with neither bit pair fully set counts as ready, so 0x20, with only one of the
		// 0x60 bits, returns 0.
		return 0;
	}
}
