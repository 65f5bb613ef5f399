/*
 * Builds the applet's interface: a drawing canvas in the centre and, below it, mass and
 * parachute-area fields plus four buttons that share one Accion listener. It also creates and
 * starts a Hilo thread, which the handlers drive with integer messages: 0 stops it, 1 advances one
 * step and 2 runs it, as the handlers' own comments state. Empieza sends the field values to the
 * canvas and starts the run. The boolean bPausa records whether the pause button currently pauses
 * or resumes, and every handler that sends 0, 1 or 2 keeps it in line with the button label.
 */
package fenvovik;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;

public class FenvovikApplet extends Applet
{
	Hilo hilo;
	/**
	 * True when the next pause-button click should stop the thread, false when it should resume
	 * it.
	 */
	boolean bPausa=true;
	
	MiCanvas canvas;

    Panel bevelPanel1 = new Panel();
    Panel bevelPanel2 = new Panel();
    Panel bevelPanel3 = new Panel();
    Panel bevelPanel4 = new Panel();
    Panel bevelPanel5 = new Panel();
    Panel bevelPanel6 = new Panel();
    Panel bevelPanel7 = new Panel();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    FlowLayout flowLayout3 = new FlowLayout();
    FlowLayout flowLayout4 = new FlowLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    Label labelControl1 = new Label();
    TextField tPeso = new TextField();
    Label labelControl2 = new Label();
    TextField tArea = new TextField();
    Button btnEmpieza = new Button();
    Button btnPausa = new Button();
    Button btnPaso=new Button();
    Button btnAbre = new Button();

    /**Inicialización*/
    public void init()
    {  try
       {   jbInit();
       }
       catch(Exception e)
       {   e.printStackTrace();
       }
    }

    /**Configuración de los paneles, con sus controes */
    public void jbInit() throws Exception
    {
      // If WIDTH or HEIGHT is missing or not an integer, parseInt throws. init catches and prints
      // the exception, and the remaining components are never built.
      int ancho = Integer.parseInt(getParameter ("WIDTH"));
      int alto = Integer.parseInt(getParameter ("HEIGHT"));

      setSize(new Dimension (ancho, alto));
	  canvas=new MiCanvas(this);
	  hilo = new Hilo(this);
      bevelPanel1.setLayout(borderLayout3);
      bevelPanel3.setLayout(borderLayout2);
      bevelPanel2.setLayout(borderLayout1);
      bevelPanel5.setLayout(flowLayout2);
      bevelPanel4.setLayout(flowLayout1);
      bevelPanel2.setBackground(Color.lightGray);
      bevelPanel3.setBackground(Color.gray);
      bevelPanel6.setLayout(flowLayout3);
      flowLayout1.setHgap(10);
      flowLayout1.setAlignment(FlowLayout.RIGHT);
      flowLayout1.setVgap(1);
      flowLayout2.setHgap(10);
      flowLayout2.setAlignment(FlowLayout.RIGHT);
      flowLayout2.setVgap(1);
      flowLayout3.setHgap(10);
      flowLayout3.setVgap(1);
      flowLayout4.setVgap(1);
      this.setLayout(borderLayout4);
      // A single listener tells the buttons apart by their label, so the labels set below must
      // match the strings compared in Accion.
      Accion accion=new Accion(this);
      btnEmpieza.addActionListener(accion);
      btnPaso.addActionListener(accion);
      btnPausa.addActionListener(accion);
      btnAbre.addActionListener(accion);
      labelControl1.setText("Masa del fenvovik (50-100) kg");
      tPeso.setColumns(4);
      tPeso.setText("72");
      labelControl2.setText("Área del paracaídas (0.2-1) m2");
      tArea.setColumns(4);
      tArea.setText("0.6");
      // Validación de los valores introducidos
      ValidaDouble valDouble=new ValidaDouble();
      tArea.addFocusListener(valDouble);
      tPeso.addFocusListener(valDouble);
      btnEmpieza.setLabel("Empieza");
      btnPausa.setLabel("  Pausa  ");
      btnPaso.setLabel("Paso");
      bevelPanel7.setLayout(flowLayout4);
      btnAbre.setLabel("Abre el paracaidas");
      this.add(bevelPanel1, BorderLayout.SOUTH);
      this.add(canvas, BorderLayout.CENTER);
      bevelPanel1.add(bevelPanel2, BorderLayout.CENTER);
      bevelPanel2.add(bevelPanel4, BorderLayout.CENTER);
      bevelPanel4.add(labelControl1, null);
      bevelPanel4.add(tPeso, null);
      bevelPanel2.add(bevelPanel5, BorderLayout.SOUTH);
      bevelPanel5.add(labelControl2, null);
      bevelPanel5.add(tArea, null);
      bevelPanel1.add(bevelPanel3, BorderLayout.EAST);
      bevelPanel3.add(bevelPanel6, BorderLayout.CENTER);
      bevelPanel6.add(btnEmpieza, null);
      bevelPanel6.add(btnPausa, null);
      bevelPanel6.add(btnPaso, null);
      bevelPanel3.add(bevelPanel7, BorderLayout.SOUTH);
      bevelPanel7.add(btnAbre, null);
      // Until a fall starts, only Empieza is active. Empieza enables Pausa, Paso and the parachute
      // button.
      btnPausa.setEnabled(false);
      btnPaso.setEnabled(false);
      btnAbre.setEnabled(false);
      // The thread is started last, after the canvas and all controls exist.
      hilo.start();
   }

/** Métodos "manejadores" de los botones del panel */

   void btnEmpieza_actionPerformed(ActionEvent e)
   {  // Activamos botones pausa/reanudación y paso;
      //	enviamos mensaje al hilo para que empiece
      btnPausa.setEnabled(true);
      btnPaso.setEnabled(true);
      btnPausa.setLabel("  Pausa  ");
      // Resets the toggle so the following pause click stops the run, whatever state the previous
      // fall left.
      bPausa = true;
      
      // Inicia los valores de la caída
      double peso=Double.valueOf(tPeso.getText()).doubleValue();
      // For the defaults, 72 kg and 0.6 m2, setNuevo computes k = 1.29·0.6·0.8/2 = 0.3096 and a
      // terminal speed of sqrt(9.8·72/0.3096) ≈ 47.7 m/s. Non-numeric text makes Double.valueOf
      // throw, and the new fall is not set up.
      double area=Double.valueOf(tArea.getText()).doubleValue();
      canvas.setNuevo(peso,area);
      
      // activamos boton abrir paracaídas
      btnAbre.setEnabled(true);
      // The same message 2 that resumes from pause, so a new fall begins running immediately.
      hilo.putMsg(2);
   }

   void btnPausa_actionPerformed(ActionEvent e)
   {  if (bPausa)
      {  // Paramos el hilo
        hilo.putMsg(0);
        // Indicamos la nueva función del botón.
        btnPausa.setLabel("Continua");
        bPausa=false;
      }
      else
      {  // indicamos la nueva función del botón
         btnPausa.setLabel("  Pausa  ");
         // Ponemos en funcionamiento el hilo
         hilo.putMsg(2);
         bPausa=true;
      }
   }

	// Avanza un paso y deja la simulación en pausa
   void btnPaso_actionPerformed(ActionEvent e)
   {  hilo.putMsg(1);
      // After a single step, the button offers Continua, so the next click sends 2 and resumes.
      btnPausa.setLabel("Continua");
      bPausa=false;
   }
	
   // El paracaídas se ha abierto. Desactivamos el botón
   void btnAbre_actionPerformed(ActionEvent e)
   {  canvas.abre();
      // The parachute can open only once per fall. Empieza re-enables the button.
      btnAbre.setEnabled(false);
   }
       

  /** Incorpora la información a mostrar por el applet **/
   public String getAppletInfo()
   {  return "(C) Autor Ejemplo. Universidad Ejemplo (Ejemplo)";
   }
}
