/*
 * Runs the simulation steps on a background thread, driven by a message value that other threads
 * set through putMsg. run sleeps while the message is 0 and calls the canvas's mover once for each
 * wake-up. After a single step it clears a 1. For 2 it keeps stepping with a timed wait between
 * steps.
 */
package fenvovik;

/**
 * Hilo de la simulación. Recibe los mensajes de los botones y del canvas:
 * 0 para, 1 avanza un paso, 2 avanza de forma continua
 */
class Hilo extends Thread
{  FenvovikApplet applet;
   /** Último mensaje recibido */
   int msg=0;
   /** Pausa entre dos pasos, en ms: con dt = 0.1 s la caída se ve en tiempo real */
   static final long PAUSA=100;

   public Hilo(FenvovikApplet padre)
   {  applet = padre;
      // El hilo no mantiene vivo el programa al cerrar la ventana
      setDaemon(true);
   }

   /** Deja el mensaje y despierta al hilo; no espera a que acabe un paso */
   public synchronized void putMsg(int mensaje)
   {  msg=mensaje;
      // notify wakes run from either wait, the untimed one or the timed pause, so a new message
      // cuts the pause short instead of waiting out the 100 ms.
      notify();
   }

   public void run()
   {  try
      {  while (true)
         {  synchronized (this)
            {  // Espera un mensaje sin consumir procesador
               while (msg==0)
                  wait();
               // Un solo paso: después queda parado
               if (msg==1)
                  msg=0;
            }
            // Fuera del bloqueo, para que mover pueda enviar 0 y los botones no esperen
            applet.canvas.mover();
            synchronized (this)
            {  if (msg==2)
                  wait(PAUSA);
            }
         }
      }
      catch(InterruptedException e)
      {  // Termina el hilo
      }
   }
}
