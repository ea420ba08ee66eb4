/*
 * Wraps an MMAPI Player built from a classpath resource: the constructor creates, realizes and
 * prefetches it and sets its loop count, play starts it and stop halts it. Exceptions are
 * swallowed; if creation fails, sound stays null and play and stop return at once.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundPlayer  {
    private Player sound ;
       
    public SoundPlayer(String filename,String type,boolean loop ){
        
        try {
            sound =Manager.createPlayer(getClass().getResourceAsStream(filename), type);
           sound.realize(); 
            sound.prefetch(); 
           
            // A loop count of -1 repeats without end.
            if(loop)  sound.setLoopCount(-1);
            else sound.setLoopCount(1);
            
        } catch (Exception e) {
        }
        
    }
    
    public final void play(boolean loop){
        if(null ==sound)  return ;
        try {
            
            sound.setLoopCount(-1);
            sound.start();
           
        } catch (Exception e) {
        }
        
    }
    
    public final void stop( ){
        
          if(null ==sound)  return ;
        try {
           sound.stop();
        } catch (Exception e) {
        }
        
    }

    
    
}
