/*
 * Completes with the alarm time text carried by the injected alarm intent, and fails when either
 * the intent or its "alarm_time" string extra is missing.
 */
package pl.aldenex.commands;

import android.content.Intent;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

public class GetAlarmTime extends Command<String, Void>
{
    @Inject @Named("alarmIntent") Intent intent;
    @Inject Provider<GetAlarmTime> cloneProvider;
    
    @Override
    public void run()
    {
        super.run();
        
        if(intent != null)
        {
            String time = intent.getStringExtra("alarm_time");
            
            if(time != null)
            {
                dispatchOnComplete(time);
                
                return;
            }
        }
        
        dispatchOnFailed();
    }
    
    @Override
    public Command<String, Void> clone()
    {
        // Each clone is a new instance from the provider, so it receives its own injected fields.
        return cloneProvider.get();
    }
}
