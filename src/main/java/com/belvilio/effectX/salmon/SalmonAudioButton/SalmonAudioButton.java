/*
 * Adds a click-to-play audio clip to a SalmonButton. The listener is installed in function() only
 * when audioFileName is non-empty, and deAction() then stops the shared AudioPlayer instance.
 */
package com.belvilio.effectX.salmon.SalmonAudioButton;

import android.content.Context;
import android.view.View;

import com.belvilio.effectX.image.AudioPlayer;
import com.belvilio.effectX.salmon.SalmonButton.SalmonButton;

public class SalmonAudioButton extends SalmonButton{
    
    public String audioFileName; 
    
    public SalmonAudioButton(Context context) {
        super(context);
    }
    
    public void action(){
        super.action();
    }
    
    public void deAction(){
        super.deAction();
        if(audioFileName!=null && !"".equals(audioFileName)){
            AudioPlayer.getInstance().stop();
        }
    }
    
    public void function(){
        super.function();
        if(audioFileName!=null && !"".equals(audioFileName)){
            setOnClickListener(new OnClickListener(){

                @Override
                public void onClick(View v) {
                    if(audioFileName.indexOf("http://")>=0||audioFileName.indexOf("https://")>=0){
                        AudioPlayer.getInstance().play(audioFileName);
                    }else{
                        AudioPlayer.getInstance().play(getFileUrl(audioFileName));
                    }
                }
                
            });
        }
    }
}
