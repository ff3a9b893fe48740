#!/bin/bash
# Builds target/resources.ap_ and the R classes of the AARs with Debian's aapt.
# This aapt is older than the AARs: their <id name="x"/> becomes <item type="id" name="x"/>,
# the lines naming android:lStar are dropped, framework attributes lose the format they are
# declared again with, and ids referenced before their declaration (@id/x) are declared there.
set -e
cd "$(dirname "$0")/.."
target=target
generated=$target/generated-sources/aapt
rm -rf "$generated" "$target/aar-res"
mkdir -p "$generated" "$target/aar-res"
resources=(-S src/main/res)
packages=()
for aar in "$target"/aar/*/; do
  name=$(basename "$aar")
  if [ -d "$aar/res" ]; then
    cp -r "$aar/res" "$target/aar-res/$name"
    find "$target/aar-res/$name" -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' -e '/android:lStar/d' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' -e 's|"@id/|"@+id/|g' {} +
    resources+=(-S "$target/aar-res/$name")
  fi
  if [ -s "$aar/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$generated" -M src/main/AndroidManifest.xml "${resources[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"
# androidx.core reads android:lStar, which this aapt's framework does not know: it goes back into
# ColorStateListItem of the generated R classes (attribute 0x01010647, in id order).
for r in $(grep -rl "int\[\] ColorStateListItem = " "$generated"); do
  perl -0pi -e '
    s!(int\[\] ColorStateListItem = \{)([^\}]*)\}!
      my @ids = grep { length } map { s/\s//gr } split /,/, $2;
      @ids = sort { hex($a) <=> hex($b) } (@ids, "0x01010647");
      $pos = (grep { $ids[$_] eq "0x01010647" } 0..$#ids)[0];
      "$1\n            " . join(", ", @ids) . "\n        }"
    !e;
    s!(int ColorStateListItem_\w+ = )(\d+);!$1 . ($2 >= $pos ? $2 + 1 : $2) . ";"!ge;
    s!(int ColorStateListItem_android_color = \d+;)!$1\n        public static final int ColorStateListItem_android_lStar = $pos;!;
  ' "$r"
done
# The app's own R is com.dalberen.course.R of the sources, with its numbers.
rm -rf "$generated/com/buct"
