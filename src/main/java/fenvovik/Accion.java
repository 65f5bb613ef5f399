/*
 * Dispatches clicks from the applet's four buttons to its handler methods by matching the action
 * command, which is the button label, against fixed strings.
 */
package fenvovik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Accion implements ActionListener
{  FenvovikApplet applet;
   public Accion(FenvovikApplet adaptee)
   {  applet = adaptee;
   }
   public void actionPerformed(ActionEvent e)
   {  // determinación del comando
      String titulo=e.getActionCommand();
      if (titulo.equals("Empieza")) 
         applet.btnEmpieza_actionPerformed(e);
      else
         if (titulo.equals("Paso")) 
            applet.btnPaso_actionPerformed(e);
         else
            if (titulo.equals("Abre el paracaidas")) 
               applet.btnAbre_actionPerformed(e);
            else
               applet.btnPausa_actionPerformed(e);
   }
}
