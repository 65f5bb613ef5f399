/*
 * Restores a text field's earlier text when, on losing focus, the text does not parse as a double.
 * The earlier text is saved on focus gain in a single shared field, so each field's gain and loss
 * must pair up before another field's gain overwrites it.
 */
package fenvovik;

import java.awt.TextField;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Validación de un campo de texto: al perder el foco, si su texto no es un número
 * se repone el que tenía al recibirlo. Un mismo objeto sirve para varios campos.
 */
class ValidaDouble extends FocusAdapter
{  /** Texto del campo al recibir el foco */
   String anterior;

   public void focusGained(FocusEvent e)
   {  anterior=((TextField)e.getSource()).getText();
   }

   public void focusLost(FocusEvent e)
   {  TextField campo=(TextField)e.getSource();
      try
      {  Double.valueOf(campo.getText());
      }
      catch(NumberFormatException ex)
      {  campo.setText(anterior);
      }
   }
}
