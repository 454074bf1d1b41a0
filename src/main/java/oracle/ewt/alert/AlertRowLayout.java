/*
 * Lays out an alert's button row in equal cells, with a 13-pixel gap and a 100-pixel minimum cell
 * width, and fixes the order of the buttons. Components added under the Yes, No, Cancel and Help
 * constraints are remembered in four slots. Enum then yields Yes, No, every other component in
 * container order, then Cancel and Help, skipping empty slots. BaseAlert installs the layout
 * through createRowLayout, and Alert supplies the constraints when it adds its buttons.
 */
package oracle.ewt.alert;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import oracle.ewt.layout.EqualRowLayout;

public class AlertRowLayout extends EqualRowLayout {
   public AlertRowLayout() {
      this(ALIGN_CENTER);
   }



   public AlertRowLayout(int alignment) {
      // Passes the 13-pixel default gap and the chosen alignment to EqualRowLayout.
      super(_DEFAULT_GAP, alignment, 1);
   }



   /**
    * Only the four constant strings fill a slot; a null or any other constraint leaves the
    * component to the everything-else stage. A second component under the same constraint replaces
    * the earlier one in its slot.
    */
   public void addLayoutComponent(String constraint, Component c) {
      if (CONSTRAINT_YES.equals(constraint)) {
         _yesComponent = c;
      } else if (CONSTRAINT_NO.equals(constraint)) {
         _noComponent = c;
      } else if (CONSTRAINT_CANCEL.equals(constraint)) {
         _cancelComponent = c;
      } else if (CONSTRAINT_HELP.equals(constraint)) {
         _helpComponent = c;
      }

      super.addLayoutComponent(constraint, c);
   }



   /**
    * Clears the first slot holding c, so it is not enumerated after removal.
    */
   public void removeLayoutComponent(Component c) {
      if (_yesComponent == c) {
         _yesComponent = null;
      } else if (_noComponent == c) {
         _noComponent = null;
      } else if (_cancelComponent == c) {
         _cancelComponent = null;
      } else if (_helpComponent == c) {
         _helpComponent = null;
      }

      super.removeLayoutComponent(c);
   }



   protected Enumeration getComponentEnumeration(Container target) {
      return new Enum(target);
   }



   /**
    * Widens narrow cells to 100 pixels: a computed width of 60 becomes 100, while 140 stays 140.
    */
   protected Dimension getCellSize(Container target) {
      Dimension d = super.getCellSize(target);

      if (d.width < _MINIMUM_WIDTH) {
         d.width = _MINIMUM_WIDTH;
      }

      return d;
   }



   /**
    * Identity test that Enum uses to skip the slotted components while walking the container, so
    * they are not emitted twice.
    */
   boolean _isBuiltInComponent(Component c) {
      return ((c == _yesComponent) ||
              (c == _noComponent) ||
              (c == _cancelComponent) ||
              (c == _helpComponent));
   }



   /**
    * A stage machine in which _stage holds the kind of element the next call returns and _index
    * holds the container position of the current other component. For a container [Yes, Cancel, U]
    * it yields Yes; _nextStage then scans past Yes and Cancel to U at index 2, then yields Cancel,
    * then finishes.
    */
   class Enum implements Enumeration {
      public Enum(Container target) {
         _count = target.getComponentCount();
         _target = target;
         // Moves to the first non-empty stage at once, so hasMoreElements is accurate before the
         // first nextElement.
         _stage = _nextStage(_START_STAGE);
      }



      public boolean hasMoreElements() {
         return (_stage != _DONE_STAGE);
      }



      public Object nextElement() throws NoSuchElementException {
         Component c = null;

         switch (_stage) {
         case _YES_STAGE:
            c = _yesComponent;
            break;
         case _NO_STAGE:
            c = _noComponent;
            break;
         case _CANCEL_STAGE:
            c = _cancelComponent;
            break;
         case _HELP_STAGE:
            c = _helpComponent;
            break;
         case _EVERYTHING_ELSE_STAGE:
            c = _target.getComponent(_index);
            break;
         }

         // The stage advances before the null check, so a call after the last element, where no
         // case matches, throws NoSuchElementException.
         _stage = _nextStage(_stage);

         if (c == null) {
            throw new NoSuchElementException();
         }

         return c;
      }



      // Returns the stage that follows the given one; Yes and No come first,
      // then the user components, then Cancel and Help
      private int _nextStage(int stage) {
         // The cases fall through on purpose: an absent Yes drops into the No test, an absent
         // Cancel into the Help test, and an absent Help reaches the done stage.
         switch (stage) {
         // Start...
         case _START_STAGE:
            if (_yesComponent != null) {
               return _YES_STAGE;
            }

         // Enumerate YES...
         case _YES_STAGE:
            if (_noComponent != null) {
               return _NO_STAGE;
            }
            return _nextStage(_NO_STAGE);

         // Step past the current user component...
         case _EVERYTHING_ELSE_STAGE:
            // Steps past the component just returned before the scan resumes in the No case.
            _index++;

         // Enumerate EVERYTHING else...
         case _NO_STAGE: {
            int count = _target.getComponentCount();

            // Built-in buttons are skipped, so only unslotted components stop the scan; reaching
            // the end moves on to Cancel.
            while (_index < count) {
               Component c = _target.getComponent(_index);

               if (!_isBuiltInComponent(c)) {
                  return _EVERYTHING_ELSE_STAGE;
               }

               _index++;
            }

            if (_cancelComponent != null) {
               return _CANCEL_STAGE;
            }
         }

         // Enumerate CANCEL...
         case _CANCEL_STAGE:
            if (_helpComponent != null) {
               return _HELP_STAGE;
            }

         // Enumerate HELP...
         case _HELP_STAGE:
         default:
            return _DONE_STAGE;
         }
      }



      private Container _target;

      private int _index;
      private int _count;

      private int _stage;
   }



   // package members
   Component _yesComponent;
   Component _noComponent;
   Component _cancelComponent;
   Component _helpComponent;


   // public static final members
   public static final String CONSTRAINT_YES     = "Yes";
   public static final String CONSTRAINT_NO      = "No";
   public static final String CONSTRAINT_CANCEL  = "Cancel";
   public static final String CONSTRAINT_HELP    = "Help";

   public static final int ALIGN_START  = 0;
   public static final int ALIGN_CENTER = 1;
   public static final int ALIGN_END    = 2;


   // private members
   private static final int _MINIMUM_WIDTH = 100;
   private static final int _DEFAULT_GAP = 13;

   /**
    * _START_STAGE comes before the first element, and _DONE_STAGE makes hasMoreElements return
    * false.
    */
   static final int _START_STAGE           = -1;
   static final int _YES_STAGE             = 0;
   static final int _NO_STAGE              = 1;
   static final int _EVERYTHING_ELSE_STAGE = 2;
   static final int _CANCEL_STAGE          = 3;
   static final int _HELP_STAGE            = 4;
   static final int _DONE_STAGE            = 5;
}
