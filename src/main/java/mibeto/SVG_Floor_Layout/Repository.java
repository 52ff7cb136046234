/*
 * Declares an empty activity class with no behaviour of its own.
 */
package mibeto.SVG_Floor_Layout;

import androidx.appcompat.app.AppCompatActivity;

public class Repository extends AppCompatActivity {
}
