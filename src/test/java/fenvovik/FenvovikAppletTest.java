/*
 * Drives the real applet inside a visible frame. Buttons are pressed by dispatching ActionEvents
 * on the AWT event thread, while the test thread polls the canvas fields until the simulation
 * reaches the expected state. Each test builds a fresh frame through ponApplet and ends by sending
 * 0 to the simulation thread and disposing the frame. esperaParado treats the thread's untimed
 * WAITING state, followed by an unchanged t, as proof that it has stopped.
 */
package fenvovik;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Los trabajos del applet, con los botones pulsados a través de sus propios oyentes */
public class FenvovikAppletTest
{  Frame ventana;
   FenvovikApplet applet;
   MiCanvas canvas;

   @Before
   public void abreVentana() throws Exception
   {  EventQueue.invokeAndWait(() ->
      {  ventana=new Frame();
         applet=VisorApplet.ponApplet(ventana);
         ventana.setVisible(true);
      });
      // The canvas is read only after invokeAndWait returns, when the applet built on the event
      // thread is fully in place.
      canvas=applet.canvas;
   }

   @After
   public void cierraVentana() throws Exception
   {  applet.hilo.putMsg(0);
      EventQueue.invokeAndWait(() -> ventana.dispose());
   }

   /** Pulsa el botón: un ActionEvent con su etiqueta, que Accion encamina */
   void pulsa(Button boton) throws Exception
   {  EventQueue.invokeAndWait(() -> boton.dispatchEvent(
         new ActionEvent(boton, ActionEvent.ACTION_PERFORMED, boton.getLabel())));
   }

   /** Espera a que se cumpla la condición, con un plazo holgado */
   void espera(BooleanSupplier condicion) throws Exception
   {  long limite=System.currentTimeMillis()+180000;
      while (!condicion.getAsBoolean())
      {  assertTrue("plazo agotado", System.currentTimeMillis()<limite);
         Thread.sleep(10);
      }
   }

   /** Espera a que el hilo quede parado (wait sin plazo) y comprueba que t ya no cambia */
   void esperaParado() throws Exception
   {  espera(() -> applet.hilo.getState()==Thread.State.WAITING);
      double t=canvas.t;
      // 300 ms is three of Hilo's 100 ms pauses, enough for a stray extra step to change t.
      Thread.sleep(300);
      assertEquals(t, canvas.t, 0);
   }

   /** Empieza, deja correr la caída hasta tMin y la pausa */
   void empiezaYPausa(double tMin) throws Exception
   {  pulsa(applet.btnEmpieza);
      espera(() -> canvas.t>tMin);
      pulsa(applet.btnPausa);
      esperaParado();
   }

   @Test
   public void arranque()
   {  assertEquals("72", applet.tPeso.getText());
      assertEquals("0.6", applet.tArea.getText());
      assertTrue(applet.btnEmpieza.isEnabled());
      assertFalse(applet.btnPausa.isEnabled());
      assertFalse(applet.btnPaso.isEnabled());
      assertFalse(applet.btnAbre.isEnabled());
   }

   @Test
   public void empiezaConMasaYArea() throws Exception
   {  applet.tPeso.setText("90");
      applet.tArea.setText("0.8");
      empiezaYPausa(1);
      assertEquals(90, canvas.m, 0);
      // With area 0.8 the expected k is 1.29*0.8*0.8/2 = 0.4128.
      assertEquals(1.29*0.8*0.8/2, canvas.k, 1e-12);
      assertEquals(0, canvas.caida);
      // v lags t by one step: it equals G times t minus one dt.
      assertEquals(MiCanvas.G*(canvas.t-canvas.dt), canvas.v, 1e-9);
      assertTrue(applet.btnAbre.isEnabled());
   }

   @Test
   public void pausaYContinua() throws Exception
   {  empiezaYPausa(0.5);
      assertEquals("Continua", applet.btnPausa.getLabel());
      double t=canvas.t;
      pulsa(applet.btnPausa);
      // The label must match exactly, including its padding spaces.
      assertEquals("  Pausa  ", applet.btnPausa.getLabel());
      espera(() -> canvas.t>t+0.25);
   }

   @Test
   public void paso() throws Exception
   {  empiezaYPausa(0.5);
      double t=canvas.t;
      pulsa(applet.btnPaso);
      assertEquals("Continua", applet.btnPausa.getLabel());
      espera(() -> canvas.t>t);
      esperaParado();
      assertEquals(t+canvas.dt, canvas.t, 1e-9);
   }

   @Test
   public void abreElParacaidas() throws Exception
   {  empiezaYPausa(3);
      pulsa(applet.btnAbre);
      assertEquals(1, canvas.caida);
      assertFalse(applet.btnAbre.isEnabled());
      pulsa(applet.btnPausa);
      // Uniforme: a = 0 desde el paso siguiente al cambio
      espera(() -> canvas.caida==2 && canvas.a==0);
      pulsa(applet.btnPausa);
      esperaParado();
      // The expected Vl uses the default mass of 72 that arranque checks in tPeso.
      assertEquals(Math.sqrt(MiCanvas.G*72/canvas.k), canvas.Vl, 1e-12);
      assertEquals(canvas.Vl, canvas.v, 0);
   }

   @Test
   public void aterriza() throws Exception
   {  pulsa(applet.btnEmpieza);
      espera(() -> canvas.t>1);
      esperaParado();
      // Caída libre: 2000 m se pasan en t = 20.3 s, y t va un paso por delante
      assertEquals(20.4, canvas.t, 1e-9);
      canvas.repaint();
      espera(() -> canvas.x==2000);
   }

   @Test
   public void validaLosCampos() throws Exception
   {  EventQueue.invokeAndWait(() ->
      {  assertEquals("72", sale(applet.tPeso, "abc"));
         assertEquals("90", sale(applet.tPeso, "90"));
         assertEquals("0.6", sale(applet.tArea, ""));
      });
   }

   /** Da el foco al campo, escribe el texto y lo deja; devuelve el texto que queda */
   String sale(TextField campo, String texto)
   {  for (FocusListener oyente : campo.getFocusListeners())
         oyente.focusGained(new FocusEvent(campo, FocusEvent.FOCUS_GAINED));
      campo.setText(texto);
      for (FocusListener oyente : campo.getFocusListeners())
         oyente.focusLost(new FocusEvent(campo, FocusEvent.FOCUS_LOST));
      return campo.getText();
   }
}
