/*
 * Acts as the client end of a handshake with a print service: broadcasts from the service announce
 * the start of a print job, its end, or a block of captured data, for each of three ports (USB,
 * network, Bluetooth). Each of the nine recognised actions triggers one call on the shared
 * PrinterInstance singleton. After that call, a client broadcast carrying the same action suffix
 * is sent back as an acknowledgment. Every step is also logged and shown as a toast.
 */
package com.ixranix.sprt.yxz.printservice.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import printer.PrinterInstance;
import printer.client.core.util.HexUtil;
import printer.client.core.util.Logger;
import printer.client.core.util.ToastHelper;

/**
 * Holds no fields, so each broadcast is handled on its own, with no state carried between calls
 * except what the PrinterInstance singleton keeps.
 */
public class PrintServiceBroadcastReceiver extends BroadcastReceiver
{

    /**
     * Matches the action by exact string equality down a chain of nine branches; an action
     * matching none of them does nothing, and getAction() must be non-null because equals is
     * called on it.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {

        // Each service broadcast is handled and then acknowledged with a matching client broadcast
        if (intent.getAction().equals("com.sprt.jdoe.printservice.service.PrinterService.usbep1_start_print"))
        {
            Logger.log("jdoe", "客户端 jdoe at Client PrintServiceBroadcastReceiver.java onReceive() 接收到一单数据开始发送过来的广播(USB口)");
            ToastHelper.show(context, "客户端 接收到一单数据开始发送过来的广播(USB口)");
            // Runs before the acknowledgment is built, so the service is only told pre-print
            // handling is done after this call has returned.
            PrinterInstance.getInstance().stopUsbIfPending();

            Intent intent1 = new Intent();
            // The reply action is the received action with the service prefix swapped for this
            // receiver's prefix, e.g. ...service.PrinterService.usbep1_start_print becomes
            // ...client.receiver.PrintServiceBroadcastReceiver.usbep1_start_print; both sides must
            // keep the suffixes identical.
            intent1.setAction("com.sprt.jdoe.printservice.client.receiver.PrintServiceBroadcastReceiver.usbep1_start_print");
            // Sent with no permission or target package, so any receiver registered for this
            // action gets it.
            context.sendBroadcast(intent1);

            Logger.log("jdoe", "客户端 jdoe at Client PrintServiceBroadcastReceiver.java onReceive() 打印前操作处理完毕，发送广播给Service端(USB口)");
            ToastHelper.show(context, "客户端 打印前操作处理完毕，发送广播给Service端(USB口)");
        }
        else
        if (intent.getAction().equals("com.sprt.jdoe.printservice.service.PrinterService.usbep1_end_print"))
        {
            Logger.log("jdoe", "客户端 jdoe at Client PrintServiceBroadcastReceiver.java onReceive() 接收到一单数据处理结束发送过来的广播(USB口)");
            ToastHelper.show(context, "客户端 接收到一单数据处理结束发送过来的广播(USB口)");
            // The end phase calls stopUsbIfBusy, whereas the start phase calls stopUsbIfPending;
            // the network and Bluetooth branches follow the same split.
            PrinterInstance.getInstance().stopUsbIfBusy();

            Intent intent1 = new Intent();
            intent1.setAction("com.sprt.jdoe.printservice.client.receiver.PrintServiceBroadcastReceiver.usbep1_end_print");
            context.sendBroadcast(intent1);

            Logger.log("jdoe", "客户端 jdoe at Client PrintServiceBroadcastReceiver.java onReceive() 一单打印后操作处理完毕，发送广播给Service端(USB口)");
            ToastHelper.show(context, "客户端 一单打印后操作处理完毕，发送广播给Service端(USB口)");
        }
        else
        if (intent.getAction().equals("com.sprt.jdoe.printservice.service.PrinterService.usbep1_parser_data"))
        {
            Logger.log("jdoe", "客户端 jdoe at Client PrintServiceBroadcastReceiver.java onReceive() 接收到服务端传来的包含采集数据的广播(USB口)");
            ToastHelper.show(context, "客户端 接收到服务端传来的包含采集数据的广播(USB口)");

            // getByteArrayExtra returns null when the "parserdata" extra is absent, and
            // data.length is read below without a check, so the service must always attach this
            // extra.
            byte[] data = intent.getByteArrayExtra("parserdata");

            // The first argument identifies the port: 0 for USB here, 1 for the network and 2 for
            // Bluetooth. In this branch the data is sent before the toast, whereas the other two
            // branches show the toast first.
            PrinterInstance.getInstance().sendWithFlag(0, data);

            // The hex dump covers the whole array, since data.length is passed as the count; a
            // 3-byte payload reports length 3 and three bytes of hex.
            ToastHelper.show(context, "客户端 (USB口)采集到的数据长度：data.length:"+data.length + ",data:"+ HexUtil.toHexString(data, data.length));

            Intent intent1 = new Intent();
            intent1.setAction("com.sprt.jdoe.printservice.client.receiver.PrintServiceBroadcastReceiver.usbep1_parser_data");
            context.sendBroadcast(intent1);
        }
        else if (intent.getAction().equals("com.sprt.jdoe.printservice.service.PrinterService.net_start_print"))
        {
            Logger.log("jdoe", "客户端 jdoe at Client PrintServiceBroadcastReceiver.java onReceive() 接收到一单数据开始发送过来的广播(NET口)");
            ToastHelper.show(context, "客户端 接收到一单数据开始发送过来的广播(NET口)");
            // The network start branch makes the same printer call as the USB one; only the action
            // strings and messages differ.
            PrinterInstance.getInstance().stopUsbIfPending();

            Intent intent1 = new Intent();
            intent1.setAction("com.sprt.jdoe.printservice.client.receiver.PrintServiceBroadcastReceiver.net_start_print");
            context.sendBroadcast(intent1);

            Logger.log("jdoe", "客户端 jdoe at Client PrintServiceBroadcastReceiver.java onReceive() 打印前操作处理完毕，发送广播给Service端(NET口)");
            ToastHelper.show(context, "客户端 打印前操作处理完毕，发送广播给Service端(NET口)");
        }
        else if (intent.getAction().equals("com.sprt.jdoe.printservice.service.PrinterService.net_end_print"))
        {
            Logger.log("jdoe", "客户端 jdoe at Client PrintServiceBroadcastReceiver.java onReceive() 接收到一单数据处理结束发送过来的广播(NET口)");
            ToastHelper.show(context, "客户端 接收到一单数据处理结束发送过来的广播(NET口)");
            // Same end-of-job call as the USB branch, made before the network acknowledgment is
            // sent.
            PrinterInstance.getInstance().stopUsbIfBusy();

            Intent intent1 = new Intent();
            intent1.setAction("com.sprt.jdoe.printservice.client.receiver.PrintServiceBroadcastReceiver.net_end_print");
            context.sendBroadcast(intent1);

            Logger.log("jdoe", "客户端 jdoe at Client PrintServiceBroadcastReceiver.java onReceive() 一单打印后操作处理完毕，发送广播给Service端(NET口)");
            ToastHelper.show(context, "客户端 一单打印后操作处理完毕，发送广播给Service端(NET口)");
        }
        else if (intent.getAction().equals("com.sprt.jdoe.printservice.service.PrinterService.net_parser_data"))
        {
            Logger.log("jdoe", "客户端 jdoe at Client PrintServiceBroadcastReceiver.java onReceive() 接收到服务端传来的包含采集数据的广播(NET口)");
            ToastHelper.show(context, "客户端 接收到服务端传来的包含采集数据的广播(NET口)");

            // Same precondition as the USB branch: the "parserdata" extra must be present.
            byte[] data = intent.getByteArrayExtra("parserdata");

            ToastHelper.show(context, "客户端 (NET口)采集到的数据长度：data.length:"+data.length + ",data:"+ HexUtil.toHexString(data, data.length));
            // Flag 1 marks data that arrived over the network port.
            PrinterInstance.getInstance().sendWithFlag(1, data);

            Intent intent1 = new Intent();
            // Acknowledgment is sent only after sendWithFlag returns.
            intent1.setAction("com.sprt.jdoe.printservice.client.receiver.PrintServiceBroadcastReceiver.net_parser_data");
            context.sendBroadcast(intent1);
        }
        else if (intent.getAction().equals("com.sprt.jdoe.printservice.service.PrinterService.bt_start_print"))
        {
            Logger.log("jdoe", "客户端 jdoe at Client PrintServiceBroadcastReceiver.java onReceive() 接收到一单数据开始发送过来的广播(BT口)");
            ToastHelper.show(context, "客户端 接收到一单数据开始发送过来的广播(BT口)");
            // Bluetooth start also uses stopUsbIfPending, like the other two ports.
            PrinterInstance.getInstance().stopUsbIfPending();

            Intent intent1 = new Intent();
            intent1.setAction("com.sprt.jdoe.printservice.client.receiver.PrintServiceBroadcastReceiver.bt_start_print");
            context.sendBroadcast(intent1);

            Logger.log("jdoe", "客户端 jdoe at Client PrintServiceBroadcastReceiver.java onReceive() 打印前操作处理完毕，发送广播给Service端(BT口)");
            ToastHelper.show(context, "客户端 打印前操作处理完毕，发送广播给Service端(BT口)");
        }
        else if (intent.getAction().equals("com.sprt.jdoe.printservice.service.PrinterService.bt_end_print"))
        {
            Logger.log("jdoe", "客户端 jdoe at Client PrintServiceBroadcastReceiver.java onReceive() 接收到一单数据处理结束发送过来的广播(BT口)");
            ToastHelper.show(context, "客户端 接收到一单数据处理结束发送过来的广播(BT口)");
            // Same end-of-job call as the USB and network branches.
            PrinterInstance.getInstance().stopUsbIfBusy();

            Intent intent1 = new Intent();
            intent1.setAction("com.sprt.jdoe.printservice.client.receiver.PrintServiceBroadcastReceiver.bt_end_print");
            context.sendBroadcast(intent1);

            Logger.log("jdoe", "客户端 jdoe at Client PrintServiceBroadcastReceiver.java onReceive() 一单打印后操作处理完毕，发送广播给Service端(BT口)");
            ToastHelper.show(context, "客户端 一单打印后操作处理完毕，发送广播给Service端(BT口)");
        }
        else if (intent.getAction().equals("com.sprt.jdoe.printservice.service.PrinterService.bt_parser_data"))
        {
            Logger.log("jdoe", "客户端 jdoe at Client PrintServiceBroadcastReceiver.java onReceive() 接收到服务端传来的包含采集数据的广播(BT口)");
            ToastHelper.show(context, "客户端 接收到服务端传来的包含采集数据的广播(BT口)");

            // Same precondition: the "parserdata" extra must be present.
            byte[] data = intent.getByteArrayExtra("parserdata");

            ToastHelper.show(context, "客户端 (BT口)采集到的数据长度：data.length:"+data.length + ",data:"+ HexUtil.toHexString(data, data.length));
            // Flag 2 marks data that arrived over the Bluetooth port.
            PrinterInstance.getInstance().sendWithFlag(2, data);

            Intent intent1 = new Intent();
            // This is the last recognised action; any other broadcast reaching this receiver gets
            // no reply.
            intent1.setAction("com.sprt.jdoe.printservice.client.receiver.PrintServiceBroadcastReceiver.bt_parser_data");
            context.sendBroadcast(intent1);
        }
    }
}
