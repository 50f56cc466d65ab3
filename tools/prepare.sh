#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AAR and apklib packages that maven-dependency-plugin
# copied, pins every resource id that the code writes as a number, and runs aapt for R and
# resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target; a=$t/aars; pins=$t/pins/values
mkdir -p $t/classes $a/test/classes $t/generated-sources/r $pins $t/no-sourcepath
res=(-S src/main/res -S $t/pins)
pkgs=()
for f in $a/main/*.aar $a/main/*.apklib $a/test/*.aar; do
	n=$(basename "${f%.*}"); d=$a/$n
	case $f in $a/test/*) out=$a/test/classes ;; *) out=$t/classes ;; esac
	if [ ! -d $d ] || [ $f -nt $d ]; then
		rm -rf $d; unzip -q -o $f -d $d
		touch $d
	fi
	if [ ! -f $out/.$n ] || [ $d -nt $out/.$n ]; then
		for j in $d/classes.jar $d/libs/*.jar; do
			[ -f "$j" ] && unzip -q -o "$j" -d $out
		done
		touch $out/.$n
	fi
	if [ $out = $t/classes ] && [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
		res+=(-S $d/res)
		pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
	fi
done

# Names that the res folders define, as "type name".
defined() {
	for ((i = 1; i < ${#res[@]}; i += 2)); do
		find "${res[$i]}" -mindepth 2 -maxdepth 2 -type f ! -path '*/values*' |
			sed -E 's#.*/([a-z]+)[^/]*/([^/.]+)[^/]*$#\1 \2#'
		find "${res[$i]}" -path '*/values*' -name '*.xml' -exec cat {} + |
			grep -oE '<(string|dimen|color|integer|bool|style|attr|string-array|integer-array|array|plurals)[^>]*name="[^"]+"|<item[^>]*type="[a-z]+"[^>]*' |
			sed -E 's/^<item.*type="([a-z]+)".*/\1 &/; s/^<(string-array|integer-array)/<array/' |
			sed -E 's/^<?([a-z]+)[^"]*name="([^"]+)".*/\1 \2/' | grep -E '^[a-z]+ [^ ]+$' || true
	done | sort -u
}

# Every id that the code writes as a number: the committed R$* classes, mediapicker's *Res classes
# (LayoutRes holds menu ids) and tools/literal-ids.txt. Ids are declared here too, since a pin must
# name a defined resource.
{
	defined | sed 's/^/D /'
	for f in src/main/java/com/alnorex/weshare/R\$*.java; do
		ty=${f##*R\$}; ty=${ty%.java}
		grep -oE 'int [A-Za-z0-9_]+ *= *0x7f[0-9a-f]+' $f | sed -E "s/int ([^ =]+) *= *(.*)/P $ty \1 \2/"
	done
	for k in Id:id String:string Color:color Dimen:dimen Drawable:drawable Layout:menu Style:style; do
		f=src/main/java/com/alnorex/mediapicker/library/${k%%:*}Res.java
		{ grep -oE 'int [A-Za-z0-9_]+ *= *[0-9]+' $f || true; } | while read -r _ name _ dec; do
			printf 'P %s %s 0x%08x\n' ${k##*:} $name $dec
		done
	done
	grep -vE '^\s*(#|$)' tools/literal-ids.txt | awk '{print "P", $1, $2, $3}'
} | awk -v ids=$pins/ids.xml '
	$1 == "D" { def[$2 " " $3] = 1; next }
	{ key = $2 " " $3; id = tolower($4)
	  if ($2 == "id" && !(key in def)) { def[key] = 1; print "\t<item type=\"id\" name=\"" $3 "\"/>" > ids }
	  if (!(key in def) || (key in seen) || (id in used)) next
	  seen[key] = 1; used[id] = 1
	  print "\t<public type=\"" $2 "\" name=\"" $3 "\" id=\"" id "\"/>" }
	BEGIN { print "<resources>"; print "<resources>" > ids }
	END { print "</resources>"; print "</resources>" > ids }' > $pins/public.xml

assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
	-J $t/generated-sources/r -F $t/resources.ap_
