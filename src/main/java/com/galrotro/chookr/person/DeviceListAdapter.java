/*
 * Lists Bluetooth LE devices by address in a RecyclerView. Connected devices show in the theme
 * color and others in black. Tapping a device that is not connected posts a ConnectDeviceEvent on
 * the default EventBus, and the adapter itself does nothing with the device.
 */
package com.galrotro.chookr.person;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.galrotro.chookr.R;
import com.galrotro.chookr.event.ConnectDeviceEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DeviceListAdapter extends RecyclerView.Adapter{
    Context context;
    /**
     * The constructor replaces this default with the caller's list. refreshData swaps in the new
     * reference and redraws every row.
     */
    ArrayList<BleDevice> list=new ArrayList<>();

    public DeviceListAdapter(Context context,ArrayList<BleDevice> list){
        this.context=context;
        this.list=list;
    }

    public void refreshData(ArrayList<BleDevice> list){
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item view gets no layout parameters from the
        // RecyclerView.
        return new DeviceHolder(LayoutInflater.from(context).inflate(R.layout.item_choose_device,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are filled only when the list has entries. getItemCount makes the same list the
        // source of positions.
        if(list!=null&&list.size()>0){
            final BleDevice bleDevice=list.get(position);
            // Rows are recycled, so both colors are set explicitly to keep a stale color from an
            // earlier device from showing.
            if(bleDevice.isConnected()){
                ((DeviceHolder)holder).tv.setTextColor(ContextCompat.getColor(context,R.color.theme_color2));
            }else{
                ((DeviceHolder)holder).tv.setTextColor(ContextCompat.getColor(context,R.color.black_color));
            }
            ((DeviceHolder)holder).tv.setText(bleDevice.getBleAddress());
            ((DeviceHolder)holder).tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on a device that is already connected is ignored.
                    if(!bleDevice.isConnected()){
                        //重新连接
                        EventBus.getDefault().post(new ConnectDeviceEvent(bleDevice));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class DeviceHolder extends RecyclerView.ViewHolder{

        TextView tv;
        public DeviceHolder(View itemView) {
            super(itemView);
            // Only the address text view is kept, since it shows the address, takes the color and
            // receives the tap.
            tv=(TextView)itemView.findViewById(R.id.tv_address);
        }
    }
}
