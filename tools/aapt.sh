#!/bin/bash
# Builds target/resources.ap_ and the R classes of the AARs with Debian's aapt.
# This aapt is older than the AARs: their <id name="x"/> becomes <item type="id" name="x"/>,
# and the lines naming android:lStar are dropped.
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
      -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' -e '/android:lStar/d' {} +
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
# The app's own R is com.dalberen.course.R of the sources, with its numbers.
rm -rf "$generated/com/buct"
