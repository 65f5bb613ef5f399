/*
 * Launches the applet as a desktop program. main opens a frame that ends the process when it is
 * closed, and ponApplet runs the applet's init and then start inside that frame. The class also
 * acts as the applet's stub, answering only the WIDTH and HEIGHT parameters and returning null or
 * true for the rest of the stub interface.
 */
package fenvovik;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

/**
 * Hace las veces del visor de applets, que no existe en este JDK: abre una ventana,
 * crea el applet con los parámetros de <applet width=700 height=450> y lo pone en marcha.
 */
public class VisorApplet implements AppletStub
{  /** Tamaño del applet, como en la etiqueta <applet> */
   static final int ANCHO=700, ALTO=450;

   public static void main(String[] args)
   {  Frame ventana=new Frame("Fenvovik");
      ventana.addWindowListener(new WindowAdapter()
      {  public void windowClosing(WindowEvent e)
         {  System.exit(0);
         }
      });
      ponApplet(ventana);
      ventana.setVisible(true);
   }

   /** Crea el applet en la ventana y lo pone en marcha, como el visor */
   static FenvovikApplet ponApplet(Frame ventana)
   {  FenvovikApplet applet=new FenvovikApplet();
      // The stub is set before init, so any getParameter call during init already has this object
      // to answer it.
      applet.setStub(new VisorApplet());
      applet.setPreferredSize(new Dimension(ANCHO, ALTO));
      ventana.add(applet);
      applet.init();
      // pack comes after init, so the frame is sized around the 700x450 preferred size together
      // with whatever init added, before start runs.
      ventana.pack();
      applet.start();
      return applet;
   }

   /** Responde a los parámetros de la etiqueta <applet> */
   public String getParameter(String nombre)
   {  if (nombre.equalsIgnoreCase("WIDTH"))
         return String.valueOf(ANCHO);
      if (nombre.equalsIgnoreCase("HEIGHT"))
         return String.valueOf(ALTO);
      // Any other name, in any case, yields null, as a missing attribute of the tag would.
      return null;
   }

   public boolean isActive()
   {  return true;
   }

   public URL getDocumentBase()
   {  return null;
   }

   public URL getCodeBase()
   {  return null;
   }

   public AppletContext getAppletContext()
   {  return null;
   }

   public void appletResize(int ancho, int alto)
   {
   }
}
